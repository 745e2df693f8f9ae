/*
 * MaxHeightConstraintLayout caps its height at 0.4 of the screen and lets shorter content stay short.
 */
package com.norvovia.widget

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaxHeightConstraintLayoutTest {

    /**
     * A layout with one child 100 wide and childHeight tall is measured under the given height
     * spec.
     */
    private fun measuredHeight(childHeight: Int, heightSpec: Int): Int {
        val context = RuntimeEnvironment.getApplication()
        val layout = MaxHeightConstraintLayout(context)
        layout.addView(View(context), ViewGroup.LayoutParams(100, childHeight))
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), heightSpec)
        return layout.measuredHeight
    }

    @Test
    fun tallContentIsCappedAndShortContentKeepsItsHeight() {
        // The cap is 0.4 of the display height, truncated; at 800 px it would be 320.
        val cap = (RuntimeEnvironment.getApplication().resources.displayMetrics.heightPixels * 0.4).toInt()
        assertEquals(cap, measuredHeight(cap * 3, View.MeasureSpec.UNSPECIFIED))
        // Even with an exact spec of twice the cap, the cap wins.
        assertEquals(cap, measuredHeight(cap * 3, View.MeasureSpec.makeMeasureSpec(cap * 2, View.MeasureSpec.EXACTLY)))
        // At 50 px, below the cap, the child's own height is kept.
        assertEquals(50, measuredHeight(50, View.MeasureSpec.UNSPECIFIED))
    }
}
