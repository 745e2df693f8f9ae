/*
 * The ledger's jobs, each driven by clicks on the real views of MainActivity: the calendar and
 * month navigation, records with the day and month figures, budgets, frequent items, shopping
 * lists, notes and tabs, and what a restart reads back.
 */
package com.galberex.redstar.consumption

import android.content.ContextWrapper
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.galberex.redstar.consumption.data.ConsumptionRepository
import com.galberex.redstar.consumption.viewmodel.ConsumptionViewModel
import com.google.android.material.tabs.TabLayout
import com.norvovia.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs under Robolectric, so each test starts the real MainActivity on the JVM and drives it
 * through its views.
 */
@RunWith(RobolectricTestRunner::class)
class ConsumptionScreenTest {

    /**
     * Starts a fresh activity and waits until the frequent-items list has rows, the sign that the
     * first load has reached the screen; the tests count eight items there at start.
     */
    private fun started(): Screen {
        val screen = Screen()
        screen.waitUntil { screen.list(R.id.rv_frequent_items).adapter!!.itemCount > 0 }
        return screen
    }

    /**
     * Adds a 12.5 record on the date selected at start, which the day-tap tests take to be today,
     * and waits until it is listed.
     */
    private fun startedWithARecordToday(): Screen {
        val screen = started()
        addRecord(screen, "12.5")
        screen.waitUntil { count(screen, R.id.rv_consumption_records) == 1 }
        return screen
    }

    private fun count(screen: Screen, listId: Int) = screen.list(listId).adapter!!.itemCount

    private fun rowText(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * Fills only amount and description, so category, type and payment stay at each spinner's
     * first entry; the tests then see the record as an expense.
     */
    private fun addRecord(screen: Screen, amount: String) {
        screen.click(R.id.fab_add)
        screen.type(screen.dialogView(), R.id.et_amount, amount)
        screen.type(screen.dialogView(), R.id.et_description, "午饭")
        screen.save(screen.dialog())
    }

    /** The calendar cell of [day] in the month shown, Sunday first. */
    private fun dayCell(screen: Screen, month: Calendar, day: Int): View {
        val first = month.clone() as Calendar
        first.set(Calendar.DAY_OF_MONTH, 1)
        return screen.row(R.id.rv_calendar, first.get(Calendar.DAY_OF_WEEK) - 2 + day)
    }

    @Test
    fun dayTapReloadsTheDayAndMonthButtonsMoveTheCalendar() {
        val screen = startedWithARecordToday()
        val today = Calendar.getInstance()

        // Another day of the same month: the 1st, or the 2nd when today is the 1st.
        val otherDay = if (today.get(Calendar.DAY_OF_MONTH) == 1) 2 else 1
        dayCell(screen, today, otherDay).performClick()
        // The empty placeholder appearing shows the other day's records were loaded in place of
        // today's.
        screen.waitUntil { screen.view<View>(R.id.layout_empty).visibility == View.VISIBLE }
        val month = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(today.time)
        assertEquals(month + "-%02d".format(otherDay), screen.text(R.id.tv_selected_date))
        assertEquals("支出 ¥0.00", screen.text(R.id.tv_today_expense))
        // Tapping today again brings the record back, and its expense with it.
        dayCell(screen, today, today.get(Calendar.DAY_OF_MONTH)).performClick()
        screen.waitUntil { count(screen, R.id.rv_consumption_records) == 1 }
        assertEquals("支出 ¥12.50", screen.text(R.id.tv_today_expense))

        // The next month's title and first cell are checked against a Calendar moved on from the
        // 1st; its month total is zero because the record lies in this month.
        screen.click(R.id.btn_next_month)
        val next = today.clone() as Calendar
        next.set(Calendar.DAY_OF_MONTH, 1)
        next.add(Calendar.MONTH, 1)
        assertEquals(SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(next.time), screen.text(R.id.tv_current_date))
        assertEquals("1", rowText(dayCell(screen, next, 1), R.id.tv_day))
        screen.waitUntil { screen.text(R.id.tv_month_expense) == "本月支出 ¥0.00" }
        // Going back restores this month's total.
        screen.click(R.id.btn_prev_month)
        screen.waitUntil { screen.text(R.id.tv_month_expense) == "本月支出 ¥12.50" }
    }

    @Test
    fun aDayTapWhoseReloadEndsLastDoesNotOverwriteALaterTap() {
        val screen = startedWithARecordToday()
        val today = Calendar.getInstance()
        // The fragment's ViewModel, fetched the way the fragment gets it, so the test acts on the
        // same instance.
        val fragment = screen.activity.supportFragmentManager.fragments.first()
        val viewModel = ViewModelProvider(fragment).get(ConsumptionViewModel::class.java)
        // The next reload of today waits at its first read of today's records until released.
        val todayKey = "consumption_records_" + viewModel.selectedDate.value
        // reached opens once the stalled read begins; release lets that read go on.
        val reached = CountDownLatch(1)
        val release = CountDownLatch(1)
        // Swaps in a repository whose preferences delegate every call but stall the first read of
        // today's records key.
        viewModel.repository = ConsumptionRepository(object : ContextWrapper(screen.activity) {
            override fun getSharedPreferences(name: String, mode: Int): SharedPreferences {
                val prefs = super.getSharedPreferences(name, mode)
                return object : SharedPreferences by prefs {
                    override fun getString(key: String, defValue: String?): String? {
                        // Only the first matching read stalls, since reached is zero afterwards.
                        if (key == todayKey && reached.count > 0) {
                            reached.countDown()
                            release.await()
                        }
                        return prefs.getString(key, defValue)
                    }
                }
            }
        })

        // Starts a reload of today and waits until it is stalled mid-read.
        dayCell(screen, today, today.get(Calendar.DAY_OF_MONTH)).performClick()
        reached.await()
        // A later tap on another day, whose reload finishes first and shows the empty day.
        dayCell(screen, today, if (today.get(Calendar.DAY_OF_MONTH) == 1) 2 else 1).performClick()
        screen.waitUntil { screen.view<View>(R.id.layout_empty).visibility == View.VISIBLE }
        // Lets the stale reload of today finish, then waits until viewModelScope has no child jobs
        // left.
        release.countDown()
        screen.waitUntil { viewModel.viewModelScope.coroutineContext.job.children.none() }
        // The late result for today must not replace the later day's empty view and zero expense.
        assertEquals(View.VISIBLE, screen.view<View>(R.id.layout_empty).visibility)
        assertEquals("支出 ¥0.00", screen.text(R.id.tv_today_expense))
    }

    @Test
    fun recordDialogRefusesEmptyAmountThenSavesAndDeleteEmptiesTheDay() {
        val screen = started()
        // Saving with an empty amount keeps the dialog up and marks the amount field with an
        // error.
        screen.click(R.id.fab_add)
        val dialog = screen.dialog()
        screen.save(dialog)
        assertTrue(dialog.isShowing)
        assertNotNull(screen.dialogView().findViewById<EditText>(R.id.et_amount).error)

        screen.type(screen.dialogView(), R.id.et_amount, "12.5")
        screen.save(dialog)
        screen.waitUntil { count(screen, R.id.rv_consumption_records) == 1 }
        assertEquals(View.GONE, screen.view<View>(R.id.layout_empty).visibility)
        assertEquals("1笔", screen.text(R.id.tv_record_count))
        assertEquals("本月支出 ¥12.50", screen.text(R.id.tv_month_expense))
        // An expense row shows its amount with a leading minus.
        assertEquals("-¥12.50", rowText(screen.row(R.id.rv_consumption_records, 0), R.id.tv_amount))

        screen.row(R.id.rv_consumption_records, 0).findViewById<View>(R.id.btn_delete).performClick()
        screen.waitUntil { screen.view<View>(R.id.layout_empty).visibility == View.VISIBLE }
        assertEquals("0笔", screen.text(R.id.tv_record_count))
    }

    @Test
    fun budgetCardAndBreakdownRowsSetTheBudgets() {
        val screen = started()
        addRecord(screen, "12.5")
        // One record gives one breakdown row, with a category budget of 1500.00 before any monthly
        // budget is set.
        screen.waitUntil { screen.view<ViewGroup>(R.id.layout_category_breakdown).childCount == 1 }
        val breakdown = screen.view<ViewGroup>(R.id.layout_category_breakdown)
        assertEquals("¥12.50 / ¥1500.00", rowText(breakdown.getChildAt(0), R.id.tv_category_amount))

        // The budget card's dialog view is the EditText itself.
        screen.click(R.id.card_budget)
        (screen.dialogView() as EditText).setText("100")
        screen.save(screen.dialog())
        screen.waitUntil { screen.text(R.id.tv_budget_info) == "月预算 ¥100.00" }
        // 12.5 of 100 is 0.125, truncated to 12%, and 100 - 12.5 leaves 87.50.
        assertEquals("12%", screen.text(R.id.tv_budget_progress))
        assertEquals("剩余 ¥87.50", screen.text(R.id.tv_remaining_budget))
        // Setting the monthly budget also changes this category's shown budget, here to 30.00.
        assertEquals("¥12.50 / ¥30.00", rowText(breakdown.getChildAt(0), R.id.tv_category_amount))

        // Tapping the breakdown row opens that category's budget dialog; idle lets it appear
        // first.
        breakdown.getChildAt(0).performClick()
        screen.idle()
        (screen.dialogView() as EditText).setText("80")
        screen.save(screen.dialog())
        screen.waitUntil { rowText(breakdown.getChildAt(0), R.id.tv_category_amount) == "¥12.50 / ¥80.00" }
    }

    @Test
    fun frequentItemsFavouriteConsumeAddUpdateDeleteAndSurviveARestart() {
        val screen = started()
        val fragment = screen.activity.supportFragmentManager.fragments.first()
        val viewModel = ViewModelProvider(fragment).get(ConsumptionViewModel::class.java)
        // Stars the first item, then waits until the ViewModel reports it as a favourite.
        screen.row(R.id.rv_frequent_items, 0).findViewById<View>(R.id.btn_favorite).performClick()
        screen.waitUntil { viewModel.frequentItems.value!![0].isFavorite }

        assertEquals("早餐", rowText(screen.row(R.id.rv_frequent_items, 0), R.id.tv_item_name))
        // Tapping an item records it for today under its name and price, here ¥15.00.
        screen.row(R.id.rv_frequent_items, 0).performClick()
        screen.waitUntil { count(screen, R.id.rv_consumption_records) == 1 }
        assertEquals("早餐", rowText(screen.row(R.id.rv_consumption_records, 0), R.id.tv_description))
        assertEquals("支出 ¥15.00", screen.text(R.id.tv_today_expense))

        // The frequent-item form reuses the record fields, amount for the price and description
        // for the name; the list then grows from eight to nine.
        screen.click(R.id.btn_add_frequent_item)
        screen.type(screen.dialogView(), R.id.et_amount, "6")
        screen.type(screen.dialogView(), R.id.et_description, "豆浆")
        screen.save(screen.dialog())
        screen.waitUntil { count(screen, R.id.rv_frequent_items) == 9 }
        // The first item, bought once above, shows a count of one.
        assertEquals("已购1次", rowText(screen.row(R.id.rv_frequent_items, 0), R.id.tv_purchase_count))

        val items = viewModel.frequentItems.value!!
        // Update and delete go through the ViewModel directly, since the screen offers no control
        // for them here.
        viewModel.updateFrequentItem(items[1].copy(name = "工作餐"))
        screen.waitUntil { rowText(screen.row(R.id.rv_frequent_items, 1), R.id.tv_item_name) == "工作餐" }
        viewModel.deleteFrequentItem(items[2].id)
        screen.waitUntil { count(screen, R.id.rv_frequent_items) == 8 }

        // A second activity reads back what was saved: the order with the edit and the deletion,
        // the added item last, the purchase count and today's record.
        val restarted = started()
        val names = (0 until 8).map { rowText(restarted.row(R.id.rv_frequent_items, it), R.id.tv_item_name) }
        assertEquals(listOf("早餐", "工作餐", "地铁通勤"), names.take(3))
        assertEquals("豆浆", names.last())
        assertEquals("已购1次", rowText(restarted.row(R.id.rv_frequent_items, 0), R.id.tv_purchase_count))
        restarted.waitUntil { count(restarted, R.id.rv_consumption_records) == 1 }
    }

    @Test
    fun shoppingListsAddCheckEditAndDeleteOnTheirTab() {
        val screen = started()
        // Selecting tab 1 shows the lists and hides the frequent items.
        screen.view<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        assertEquals(View.VISIBLE, screen.view<View>(R.id.layout_shopping_lists).visibility)
        assertEquals(View.GONE, screen.view<View>(R.id.layout_frequent_items).visibility)

        screen.click(R.id.btn_add_shopping_list)
        val form = screen.dialogView()
        screen.type(form, R.id.et_title, "周末采购")
        // The new-list form starts with one row; this adds the second.
        form.findViewById<View>(R.id.btn_add_item).performClick()
        val rows = form.findViewById<ViewGroup>(R.id.layout_items)
        listOf("牛奶" to "10", "面包" to "5.5").forEachIndexed { index, (name, price) ->
            screen.type(rows.getChildAt(index), R.id.et_item_name, name)
            screen.type(rows.getChildAt(index), R.id.et_item_price, price)
            screen.type(rows.getChildAt(index), R.id.et_item_quantity, "2")
        }
        screen.save(screen.dialog())
        screen.waitUntil { count(screen, R.id.rv_shopping_lists) == 1 }
        val row = screen.row(R.id.rv_shopping_lists, 0)
        assertEquals("0/2项", rowText(row, R.id.tv_item_count))
        // 10 × 2 plus 5.5 × 2 gives 31.00, with neither of the two items checked yet.
        assertEquals("预计: ¥31.00", rowText(row, R.id.tv_estimated_cost))

        val preview = row.findViewById<ViewGroup>(R.id.layout_preview_items)
        // Checking the first previewed item makes one of two checked, shown as 50%.
        preview.getChildAt(0).findViewById<CheckBox>(R.id.cb_item).performClick()
        screen.waitUntil { rowText(screen.row(R.id.rv_shopping_lists, 0), R.id.tv_item_count) == "1/2项" }
        assertEquals("50%", rowText(screen.row(R.id.rv_shopping_lists, 0), R.id.tv_progress))

        // Editing only the title keeps the items' check state.
        screen.row(R.id.rv_shopping_lists, 0).performClick()
        screen.idle()
        screen.type(screen.dialogView(), R.id.et_title, "年货")
        screen.save(screen.dialog())
        screen.waitUntil { rowText(screen.row(R.id.rv_shopping_lists, 0), R.id.tv_list_title) == "年货" }
        assertEquals("1/2项", rowText(screen.row(R.id.rv_shopping_lists, 0), R.id.tv_item_count))

        // Deleting the only list empties the tab.
        screen.row(R.id.rv_shopping_lists, 0).findViewById<View>(R.id.btn_delete).performClick()
        screen.waitUntil { count(screen, R.id.rv_shopping_lists) == 0 }
    }

    @Test
    fun notesAddEditAndDeleteOnTheirTab() {
        val screen = started()
        // Tab 2 shows the notes and hides the lists.
        screen.view<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        assertEquals(View.VISIBLE, screen.view<View>(R.id.layout_shopping_notes).visibility)
        assertEquals(View.GONE, screen.view<View>(R.id.layout_shopping_lists).visibility)

        screen.click(R.id.btn_add_shopping_note)
        screen.type(screen.dialogView(), R.id.et_title, "超市对比")
        screen.type(screen.dialogView(), R.id.et_content, "周三打折")
        // Space-separated tags come back as two tags, each shown with a leading #.
        screen.type(screen.dialogView(), R.id.et_tags, "牛奶 面包")
        screen.save(screen.dialog())
        screen.waitUntil { count(screen, R.id.rv_shopping_notes) == 1 }
        assertEquals("#牛奶 #面包", rowText(screen.row(R.id.rv_shopping_notes, 0), R.id.tv_note_tags))

        screen.row(R.id.rv_shopping_notes, 0).performClick()
        screen.idle()
        // Editing only the title leaves the content as it was.
        screen.type(screen.dialogView(), R.id.et_title, "菜场对比")
        screen.save(screen.dialog())
        screen.waitUntil { rowText(screen.row(R.id.rv_shopping_notes, 0), R.id.tv_note_title) == "菜场对比" }
        assertEquals("周三打折", rowText(screen.row(R.id.rv_shopping_notes, 0), R.id.tv_note_content))

        // Deleting the only note empties the tab.
        screen.row(R.id.rv_shopping_notes, 0).findViewById<View>(R.id.btn_delete).performClick()
        screen.waitUntil { count(screen, R.id.rv_shopping_notes) == 0 }
    }
}
