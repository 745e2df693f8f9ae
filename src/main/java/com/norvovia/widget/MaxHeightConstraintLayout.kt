/*
 * A ConstraintLayout that limits its own measured height to 0.4 of the screen height in pixels,
 * computed once at construction. The width spec is passed through unchanged.
 */
package com.norvovia.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class MaxHeightConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    private var maxHeight = -1
    
    init {
        // 获取屏幕高度作为默认最大高度（0.4倍）
        val displayMetrics = context.resources.displayMetrics
        // Example: a 2400-pixel-tall display gives a maxHeight of 960.
        maxHeight = (displayMetrics.heightPixels * 0.4).toInt()
    }
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        
        // 如果设置了最大高度，使用最大高度
        val newHeightMeasureSpec = if (maxHeight > 0) {
            // 如果原始约束未指定或超过最大高度，使用最大高度
            if (heightMode == MeasureSpec.UNSPECIFIED || heightSize > maxHeight) {
                // AT_MOST lets shorter content stay short. An EXACTLY spec taller than the cap
                // also becomes AT_MOST, so the view can end up smaller than the parent asked.
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            } else {
                // A spec already within the cap is kept with its original mode.
                heightMeasureSpec
            }
        } else {
            heightMeasureSpec
        }
        
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
