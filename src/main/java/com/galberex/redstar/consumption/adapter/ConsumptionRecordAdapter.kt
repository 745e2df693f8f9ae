/*
 * Shows a list of consumption records in a RecyclerView, one row per record, through a
 * ListAdapter: callers submit a whole new list and DiffUtil works out which rows changed.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the child views once.
 * onBindViewHolder hands the record at that position to bind, which fills in the text, the icon
 * and the amount color. Row taps and delete taps go out through the two constructor callbacks, so
 * the adapter never edits or removes records itself.
 */
package com.galberex.redstar.consumption.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvovia.R
import com.galberex.redstar.consumption.data.ConsumptionRecord
import com.galberex.redstar.consumption.data.ConsumptionType
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 消耗记录适配器
 */
class ConsumptionRecordAdapter(
    private val onItemClick: (ConsumptionRecord) -> Unit,
    private val onDeleteClick: (ConsumptionRecord) -> Unit
) : ListAdapter<ConsumptionRecord, ConsumptionRecordAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_consumption_record, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Declared inner so that bind can reach the adapter's two click callbacks; the findViewById
     * lookups below run once per holder, not on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val categoryIcon: ImageView = itemView.findViewById(R.id.iv_category)
        private val categoryName: TextView = itemView.findViewById(R.id.tv_category)
        private val description: TextView = itemView.findViewById(R.id.tv_description)
        private val amount: TextView = itemView.findViewById(R.id.tv_amount)
        private val time: TextView = itemView.findViewById(R.id.tv_time)
        private val paymentMethod: TextView = itemView.findViewById(R.id.tv_payment)
        private val deleteButton: View = itemView.findViewById(R.id.btn_delete)

        fun bind(record: ConsumptionRecord) {
            categoryName.text = record.category.displayName
            categoryIcon.setImageResource(getCategoryIconRes(record.category.iconName))
            // Falls back to the shop name only when the description has length zero; a description
            // made only of spaces is still shown.
            description.text = record.description.ifEmpty { record.shopName }
            // The sign depends on the type. An EXPENSE of 12.5 shows "-¥12.50", INCOME and REFUND
            // get "+" and TRANSFER has no sign. Two decimals are formatted with the default
            // locale.
            amount.text = when (record.type) {
                ConsumptionType.EXPENSE -> "-¥${"%.2f".format(record.amount)}"
                ConsumptionType.INCOME -> "+¥${"%.2f".format(record.amount)}"
                ConsumptionType.REFUND -> "+¥${"%.2f".format(record.amount)}"
                ConsumptionType.TRANSFER -> "¥${"%.2f".format(record.amount)}"
            }
            // INCOME and REFUND share one color, and every other type, TRANSFER included, gets the
            // expense color.
            amount.setTextColor(
                when (record.type) {
                    ConsumptionType.INCOME, ConsumptionType.REFUND -> android.graphics.Color.parseColor("#4CAF50")
                    else -> android.graphics.Color.parseColor("#F44336")
                }
            )

            // Builds a new formatter on each bind and shows only the 24-hour hour and minute, with
            // no date.
            time.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(record.timestamp)
            paymentMethod.text = record.paymentMethod.displayName

            // Listeners are set again on every bind, so a recycled holder reports the record it
            // shows now and not the one it was first bound to.
            itemView.setOnClickListener { onItemClick(record) }
            deleteButton.setOnClickListener { onDeleteClick(record) }
        }

        /**
         * Maps the category's icon name to a drawable; any name not listed, an empty one included,
         * gets the "other" icon.
         */
        private fun getCategoryIconRes(iconName: String): Int {
            return when (iconName) {
                "ic_category_food" -> R.drawable.ic_category_food
                "ic_category_shopping" -> R.drawable.ic_category_shopping
                "ic_category_transport" -> R.drawable.ic_category_transport
                "ic_category_housing" -> R.drawable.ic_category_housing
                "ic_category_entertainment" -> R.drawable.ic_category_entertainment
                "ic_category_medical" -> R.drawable.ic_category_medical
                "ic_category_education" -> R.drawable.ic_category_education
                "ic_category_communication" -> R.drawable.ic_category_communication
                "ic_category_investment" -> R.drawable.ic_category_investment
                else -> R.drawable.ic_category_other
            }
        }
    }

    /**
     * Rows with the same id count as the same item, and the record's equals decides whether that
     * row is bound again.
     */
    private class DiffCallback : DiffUtil.ItemCallback<ConsumptionRecord>() {
        override fun areItemsTheSame(oldItem: ConsumptionRecord, newItem: ConsumptionRecord): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ConsumptionRecord, newItem: ConsumptionRecord): Boolean {
            return oldItem == newItem
        }
    }
}
