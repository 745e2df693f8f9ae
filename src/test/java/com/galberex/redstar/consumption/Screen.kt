/*
 * Test helper: starts MainActivity as the app does and reaches into its views and dialogs. The
 * ViewModel writes on Dispatchers.IO and publishes on the main looper, so waitUntil idles that
 * looper until a condition holds.
 */
package com.galberex.redstar.consumption

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class Screen {
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val root: View = activity.window.decorView

    fun <T : View> view(id: Int): T = root.findViewById(id)

    fun text(id: Int): String = view<TextView>(id).text.toString()

    fun list(id: Int): RecyclerView = view(id)

    /** The row at [position] of a RecyclerView, after a layout pass. */
    fun row(listId: Int, position: Int): View {
        val list = list(listId)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** The view that the latest dialog was given with setView. */
    fun dialogView(): View = shadowOf(dialog()).view

    fun type(dialogView: View, id: Int, value: String) = dialogView.findViewById<EditText>(id).setText(value)

    fun save(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
