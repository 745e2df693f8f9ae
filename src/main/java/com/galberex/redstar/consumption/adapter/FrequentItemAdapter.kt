/*
 * Shows frequently bought items in a RecyclerView through a ListAdapter, whose DiffUtil callback
 * matches items by id and compares their contents with equals. Each row shows the name, the
 * default price and the purchase count, tints the item icon with its category color, and draws the
 * favorite button filled or outlined. Taps on the row and on the favorite button go out through
 * the constructor callbacks. The adapter never changes isFavorite itself, so a new favorite state
 * only shows once a changed item is submitted.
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
import com.galberex.redstar.consumption.data.FrequentItem

/**
 * 常购项目适配器
 */
class FrequentItemAdapter(
    private val onItemClick: (FrequentItem) -> Unit,
    private val onFavoriteClick: (FrequentItem) -> Unit
) : ListAdapter<FrequentItem, FrequentItemAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_frequent_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.iv_item_icon)
        private val name: TextView = itemView.findViewById(R.id.tv_item_name)
        private val price: TextView = itemView.findViewById(R.id.tv_item_price)
        private val purchaseCount: TextView = itemView.findViewById(R.id.tv_purchase_count)
        private val favoriteButton: ImageView = itemView.findViewById(R.id.btn_favorite)

        fun bind(item: FrequentItem) {
            name.text = item.name
            price.text = "¥${"%.2f".format(item.defaultPrice)}"
            // A purchaseCount of 3 gives "已购3次".
            purchaseCount.text = "已购${item.purchaseCount}次"

            // 设置图标颜色
            val color = android.graphics.Color.parseColor(item.category.colorHex)
            // parseColor throws IllegalArgumentException when colorHex is not a color string it
            // accepts, so binding that row fails.
            icon.setColorFilter(color)

            // 设置收藏状态
            favoriteButton.setImageResource(
                if (item.isFavorite) R.drawable.ic_favorite_filled
                else R.drawable.ic_favorite_outline
            )
            // The tint follows the same isFavorite flag as the drawable, so the two change
            // together whenever the row is bound again.
            favoriteButton.setColorFilter(
                android.graphics.Color.parseColor(
                    if (item.isFavorite) "#FF7D31" else "#BDBDBD"
                )
            )

            itemView.setOnClickListener { onItemClick(item) }
            // Set on each bind, so a recycled row passes its current item to both callbacks.
            favoriteButton.setOnClickListener { onFavoriteClick(item) }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<FrequentItem>() {
        override fun areItemsTheSame(oldItem: FrequentItem, newItem: FrequentItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FrequentItem, newItem: FrequentItem): Boolean {
            return oldItem == newItem
        }
    }
}
