/*
 * Renders shopping notes as RecyclerView rows with title, content, a month-day date, up to three
 * hashtags and visibility markers for images and rating. ListAdapter diffs each submitted list
 * with DiffCallback, and onBindViewHolder passes every ShoppingNote to ViewHolder.bind. Row taps
 * and delete taps are reported through the two constructor callbacks.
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
import com.galberex.redstar.consumption.data.ShoppingNote
import java.text.SimpleDateFormat
import java.util.Locale

class ShoppingNoteAdapter(
    private val onItemClick: (ShoppingNote) -> Unit,
    private val onDeleteClick: (ShoppingNote) -> Unit
) : ListAdapter<ShoppingNote, ShoppingNoteAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shopping_note, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_note_title)
        private val contentView: TextView = itemView.findViewById(R.id.tv_note_content)
        private val dateView: TextView = itemView.findViewById(R.id.tv_note_date)
        private val tagsView: TextView = itemView.findViewById(R.id.tv_note_tags)
        /**
         * This view is only a marker that is shown when the note has any images; bind loads no
         * picture into it.
         */
        private val imageView: ImageView = itemView.findViewById(R.id.iv_note_image)
        private val ratingLayout: View = itemView.findViewById(R.id.layout_rating)
        private val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete)

        fun bind(note: ShoppingNote) {
            titleView.text = note.title
            contentView.text = note.content

            // 格式化日期
            val format = SimpleDateFormat("MM-dd", Locale.getDefault())
            // The "MM-dd" pattern keeps only the zero-padded month and day, so month 3 and day 5
            // show as "03-05"; year and time are dropped, and the formatter uses the default
            // locale.
            dateView.text = format.format(note.createdAt)

            // 标签
            if (note.tags.isNotEmpty()) {
                tagsView.visibility = View.VISIBLE
                // Only the first three tags are joined, each prefixed with #: tags a, b, c, d give
                // "#a #b #c". An empty tag list hides the view instead.
                tagsView.text = note.tags.take(3).joinToString(" #", prefix = "#")
            } else {
                tagsView.visibility = View.GONE
            }

            // 图片标记
            imageView.visibility = if (note.images.isNotEmpty()) View.VISIBLE else View.GONE

            // 评分显示
            if (note.rating > 0) {
                // Only visibility is toggled here; the rating value itself is not written, and a
                // rating of zero or below hides the layout.
                ratingLayout.visibility = View.VISIBLE
            } else {
                ratingLayout.visibility = View.GONE
            }

            // 点击事件
            itemView.setOnClickListener {
                onItemClick(note)
            }

            deleteButton.setOnClickListener {
                onDeleteClick(note)
            }
        }
    }

    /**
     * Notes match as the same row by id; a matched row is rebound only when equals finds that the
     * old and new note differ.
     */
    class DiffCallback : DiffUtil.ItemCallback<ShoppingNote>() {
        override fun areItemsTheSame(oldItem: ShoppingNote, newItem: ShoppingNote): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ShoppingNote, newItem: ShoppingNote): Boolean {
            return oldItem == newItem
        }
    }
}
