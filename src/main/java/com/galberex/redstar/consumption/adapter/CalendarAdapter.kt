/*
 * Shows a month as a fixed grid of 42 day cells: the first dayOffset cells and every cell after
 * the last day are left blank. The caller supplies the day list, offset and selected day through
 * updateDays, which redraws every cell. onBindViewHolder maps each grid position to a day, and
 * ViewHolder styles that cell as selected or unselected. Tapping a filled cell passes its day
 * number to onDayClick. The adapter never changes selectedDay itself, so the highlight moves only
 * when updateDays is called again.
 */
package com.galberex.redstar.consumption.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norvovia.R

/**
 * 日历适配器
 */
class CalendarAdapter(
    private val onDayClick: (Int) -> Unit,
) : RecyclerView.Adapter<CalendarAdapter.ViewHolder>() {
    
    private var days: List<Int> = emptyList()
    private var dayOffset: Int = 0
    /**
     * Compared by value against the entries of days, not by position.
     */
    private var selectedDay: Int = 1
    
    fun updateDays(days: List<Int>, dayOffset: Int, selectedDay: Int) {
        this.days = days
        this.dayOffset = dayOffset
        this.selectedDay = selectedDay
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_calendar_day, parent, false)
        return ViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Example: with dayOffset 3 and 31 days, positions 0–2 are blank, position 3 shows
        // days[0], position 33 shows days[30], and positions 34–41 are blank.
        val actualPosition = position - dayOffset
        if (position >= dayOffset && actualPosition < days.size) {
            holder.bind(days[actualPosition], days[actualPosition] == selectedDay)
        } else {
            holder.bindEmpty()
        }
    }
    
    override fun getItemCount(): Int {
        // The count is fixed whatever days holds; if dayOffset plus days.size exceeds 42, the
        // trailing days are never shown.
        return 42 // 6行7列
    }
    
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dayText: TextView = itemView.findViewById(R.id.tv_day)
        private val indicatorView: View = itemView.findViewById(R.id.view_indicator)
        
        fun bind(day: Int, isSelected: Boolean) {
            dayText.text = day.toString()
            dayText.visibility = View.VISIBLE
            indicatorView.visibility = View.VISIBLE
            
            if (isSelected) {
                itemView.setBackgroundResource(R.drawable.bg_calendar_day_selected)
                dayText.setTextColor(Color.WHITE)
                indicatorView.setBackgroundColor(Color.WHITE)
            } else {
                // The background and colours are reset here because holders are recycled and may
                // still carry the selected style.
                itemView.setBackgroundResource(0)
                dayText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_primary))
                indicatorView.setBackgroundColor(Color.parseColor("#FF7D31"))
            }
            
            // The listener is rebound on every bind, so a recycled cell reports its current day.
            itemView.setOnClickListener { onDayClick(day) }
        }
        
        fun bindEmpty() {
            dayText.text = ""
            dayText.visibility = View.INVISIBLE
            indicatorView.visibility = View.INVISIBLE
            itemView.setBackgroundResource(0)
            // Clearing the listener stops a recycled blank cell from reporting a day it showed
            // earlier.
            itemView.setOnClickListener(null)
        }
    }
}
