/*
 * The app's start: MainActivity shows the ledger with today's date and month, the calendar, the
 * budget card and the eight starter items, and a picture of that first screen is saved to
 * target/first-screen.png.
 */
package com.galberex.redstar.consumption

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.norvovia.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun startShowsTodayCalendarBudgetAndStarterItems() {
        val screen = Screen()
        screen.waitUntil { screen.list(R.id.rv_frequent_items).adapter!!.itemCount == 8 }
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        assertEquals(today, screen.text(R.id.tv_selected_date))
        assertEquals(today.substring(0, 7).replace("-", "年") + "月", screen.text(R.id.tv_current_date))
        assertEquals(42, screen.list(R.id.rv_calendar).adapter!!.itemCount)
        assertEquals("月预算 ¥5000.00", screen.text(R.id.tv_budget_info))
        assertEquals(View.VISIBLE, screen.view<View>(R.id.card_budget).visibility)

        val root = screen.root
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/first-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 0)
    }
}
