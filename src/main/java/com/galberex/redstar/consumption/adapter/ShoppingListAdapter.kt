/*
 * Renders shopping lists as RecyclerView rows, each showing the title, percent progress with a bar
 * tinted by threshold, estimated cost, checked/total counts and up to three checkable item
 * previews. ListAdapter takes each submitted list and uses DiffCallback to decide which rows to
 * rebind. onBindViewHolder fetches the row's ShoppingList and hands it to ViewHolder.bind, which
 * fills the views and installs listeners. User actions leave through the three constructor
 * callbacks: a row tap, a preview checkbox toggle carrying list id, item id and new state, and a
 * delete tap.
 */
package com.galberex.redstar.consumption.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvovia.R
import com.galberex.redstar.consumption.data.ShoppingList

class ShoppingListAdapter(
    private val onItemClick: (ShoppingList) -> Unit,
    private val onCheckClick: (String, String, Boolean) -> Unit,
    private val onDeleteClick: (ShoppingList) -> Unit
) : ListAdapter<ShoppingList, ShoppingListAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shopping_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Child views are looked up once per holder, so a recycled holder only reassigns content;
     * because of that, bind must reset every view it touches or state from the previous list would
     * remain.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_list_title)
        private val progressText: TextView = itemView.findViewById(R.id.tv_progress)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        private val estimatedCostView: TextView = itemView.findViewById(R.id.tv_estimated_cost)
        private val itemCountView: TextView = itemView.findViewById(R.id.tv_item_count)
        private val previewLayout: ViewGroup = itemView.findViewById(R.id.layout_preview_items)
        private val moreButton: ImageView = itemView.findViewById(R.id.iv_more)
        private val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete)

        fun bind(list: ShoppingList) {
            titleView.text = list.title

            // 进度显示
            val progress = (list.progress * 100).toInt()
            // list.progress is scaled by 100 and truncated by toInt, so 0.456 becomes 45 and shows
            // "45%"; the same integer drives the bar and the tint choice below.
            progressText.text = "${progress}%"
            progressBar.progress = progress

            // 预计消费
            val cost = String.format("%.2f", list.totalEstimatedCost)
            // The cost is formatted to two decimals, e.g. 12.5 becomes "12.50"; String.format uses
            // the default locale, so the decimal separator follows it.
            estimatedCostView.text = "预计: ¥$cost"

            // 商品数量
            itemCountView.text = "${list.checkedItems}/${list.totalItems}项"

            // 根据进度设置颜色
            when {
                // Branches are checked top-down, so 100 or more gets the first tint, 50 to 99 the
                // second and anything below 50 the third; e.g. 45 falls through to the else
                // branch.
                progress >= 100 -> progressBar.progressTintList = android.content.res.ColorStateList.valueOf(
                    Color.parseColor("#4CAF50")
                )
                progress >= 50 -> progressBar.progressTintList = android.content.res.ColorStateList.valueOf(
                    Color.parseColor("#FF7D31")
                )
                else -> progressBar.progressTintList = android.content.res.ColorStateList.valueOf(
                    Color.parseColor("#2196F3")
                )
            }

            // 快速预览商品
            previewLayout.removeAllViews()
            // Previews are rebuilt from scratch after removeAllViews, so a recycled holder never
            // keeps rows from an earlier list; only the first three items are inflated.
            val previewItems = list.items.take(3)
            previewItems.forEach { item ->
                val previewView = LayoutInflater.from(itemView.context).inflate(
                    R.layout.item_shopping_list_preview, previewLayout, false
                )
                val checkBox = previewView.findViewById<android.widget.CheckBox>(R.id.cb_item)
                val nameText = previewView.findViewById<TextView>(R.id.tv_item_name)

                checkBox.isChecked = item.isChecked
                nameText.text = item.name
                nameText.paint.isStrikeThruText = item.isChecked

                // The listener is attached after isChecked is set, so filling in the initial state
                // does not call onCheckClick; only later toggles report list.id and item.id
                // upward.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    onCheckClick(list.id, item.id, isChecked)
                }

                previewLayout.addView(previewView)
            }

            // 显示"更多"按钮
            if (list.items.size > 3) {
                // The more icon is shown only when the preview left items out, i.e. the list has
                // more than three items.
                moreButton.visibility = View.VISIBLE
            } else {
                moreButton.visibility = View.GONE
            }

            // 点击事件
            itemView.setOnClickListener {
                onItemClick(list)
            }

            deleteButton.setOnClickListener {
                onDeleteClick(list)
            }
        }
    }

    /**
     * DiffUtil treats lists with the same id as the same row and rebinds that row only when equals
     * reports that the contents changed.
     */
    class DiffCallback : DiffUtil.ItemCallback<ShoppingList>() {
        override fun areItemsTheSame(oldItem: ShoppingList, newItem: ShoppingList): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ShoppingList, newItem: ShoppingList): Boolean {
            return oldItem == newItem
        }
    }
}
