/*
 * The ledger screen: binds FragmentConsumptionBinding to ConsumptionViewModel. The calendar, the
 * day's records, the month and budget card, the category breakdown and the three tab sections
 * follow the ViewModel's LiveData, and every control hands its action to the ViewModel.
 */
package com.galberex.redstar.consumption

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galberex.redstar.consumption.adapter.CalendarAdapter
import com.galberex.redstar.consumption.adapter.ConsumptionRecordAdapter
import com.galberex.redstar.consumption.adapter.FrequentItemAdapter
import com.galberex.redstar.consumption.adapter.ShoppingListAdapter
import com.galberex.redstar.consumption.adapter.ShoppingNoteAdapter
import com.galberex.redstar.consumption.data.ConsumptionCategory
import com.galberex.redstar.consumption.data.ConsumptionRecord
import com.galberex.redstar.consumption.data.ConsumptionType
import com.galberex.redstar.consumption.data.FrequentItem
import com.galberex.redstar.consumption.data.PaymentMethod
import com.galberex.redstar.consumption.data.ShoppingItem
import com.galberex.redstar.consumption.data.ShoppingList
import com.galberex.redstar.consumption.data.ShoppingNote
import com.galberex.redstar.consumption.viewmodel.ConsumptionViewModel
import com.google.android.material.tabs.TabLayout
import com.norvovia.R
import com.norvovia.databinding.FragmentConsumptionBinding
import com.norvovia.databinding.ItemCategoryBreakdownBinding
import com.norvovia.databinding.ItemShoppingListInputBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Owns the screen's views and hands every action to ConsumptionViewModel; the adapters are built
 * with the fragment, but their callbacks read viewModel only when a row is tapped, which can
 * happen only after onViewCreated has assigned it.
 */
class ConsumptionFragment : Fragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so none may run before the view
     * exists.
     */
    private lateinit var binding: FragmentConsumptionBinding
    /**
     * Assigned in onViewCreated before any observer or listener is registered, so the callbacks
     * below find it set.
     */
    private lateinit var viewModel: ConsumptionViewModel
    /**
     * Matches the ViewModel's month strings; parsing one yields the first day of that month, which
     * updateCalendar and moveMonth both rely on.
     */
    private val monthFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

    /**
     * Turns a tapped day number into a full date by appending it, padded to two digits, to the
     * month shown, so day 5 adds "-05" to the month string.
     */
    private val calendarAdapter = CalendarAdapter { day ->
        viewModel.setSelectedDate("${viewModel.selectedMonth.value}-${String.format("%02d", day)}")
    }
    /**
     * Row taps do nothing; delete passes the record's date along with its id.
     */
    private val recordAdapter = ConsumptionRecordAdapter(
        onItemClick = {},
        onDeleteClick = { viewModel.deleteConsumptionRecord(it.id, it.date) }
    )
    /**
     * A tap hands the item to consumeFrequentItem, and the star toggles its favourite flag.
     */
    private val frequentItemAdapter = FrequentItemAdapter(
        onItemClick = { viewModel.consumeFrequentItem(it) },
        onFavoriteClick = { viewModel.toggleFrequentItemFavorite(it) }
    )
    /**
     * A tap opens the list for editing; a checkbox passes the list id, the item id and the new
     * check state.
     */
    private val shoppingListAdapter = ShoppingListAdapter(
        onItemClick = { showShoppingListDialog(it) },
        onCheckClick = { listId, itemId, checked -> viewModel.toggleShoppingItemCheck(listId, itemId, checked) },
        onDeleteClick = { viewModel.deleteShoppingList(it.id) }
    )
    private val shoppingNoteAdapter = ShoppingNoteAdapter(
        onItemClick = { showShoppingNoteDialog(it) },
        onDeleteClick = { viewModel.deleteShoppingNote(it.id) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentConsumptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the same ViewModel and its LiveData outlive a rotation;
        // initRepository gets the context before any control can call into it.
        viewModel = ViewModelProvider(this).get(ConsumptionViewModel::class.java)
        viewModel.initRepository(requireContext())

        // Seven columns make each grid row one week, which the leading offset from updateCalendar
        // lines up from Sunday.
        binding.rvCalendar.layoutManager = GridLayoutManager(requireContext(), 7)
        binding.rvCalendar.adapter = calendarAdapter
        binding.rvConsumptionRecords.layoutManager = LinearLayoutManager(requireContext())
        binding.rvConsumptionRecords.adapter = recordAdapter
        binding.rvFrequentItems.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvFrequentItems.adapter = frequentItemAdapter
        binding.rvShoppingLists.layoutManager = LinearLayoutManager(requireContext())
        binding.rvShoppingLists.adapter = shoppingListAdapter
        binding.rvShoppingNotes.layoutManager = LinearLayoutManager(requireContext())
        binding.rvShoppingNotes.adapter = shoppingNoteAdapter

        binding.btnPrevMonth.setOnClickListener { moveMonth(-1) }
        binding.btnNextMonth.setOnClickListener { moveMonth(1) }
        // The dialog opens prefilled with the current monthly budget, or empty while none is
        // loaded.
        binding.cardBudget.setOnClickListener {
            askAmount("设置月度预算", viewModel.monthlyBudget.value) { viewModel.setMonthlyBudget(it) }
        }
        binding.fabAdd.setOnClickListener { showRecordDialog() }
        binding.btnAddFrequentItem.setOnClickListener { showFrequentItemDialog() }
        binding.btnAddShoppingList.setOnClickListener { showShoppingListDialog(null) }
        binding.btnAddShoppingNote.setOnClickListener { showShoppingNoteDialog(null) }
        // Tab positions 0, 1 and 2 show frequent items, shopping lists and notes, exactly one at a
        // time; only a change of tab is handled, so what shows first comes from the layout.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.layoutFrequentItems.visibility = if (tab.position == 0) View.VISIBLE else View.GONE
                binding.layoutShoppingLists.visibility = if (tab.position == 1) View.VISIBLE else View.GONE
                binding.layoutShoppingNotes.visibility = if (tab.position == 2) View.VISIBLE else View.GONE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Observing comes last, once the lists have their adapters, so the first values delivered
        // have somewhere to go.
        observe()
    }

    private fun observe() {
        // The view's lifecycle, not the fragment's, so observers are dropped with the view and not
        // stacked again when it is recreated.
        val owner = viewLifecycleOwner
        // A month "YYYY-MM" shows as YYYY年MM月; both the month and the date observers redraw the
        // calendar because it needs both values.
        viewModel.selectedMonth.observe(owner) { month ->
            binding.tvCurrentDate.text = month.replace("-", "年") + "月"
            updateCalendar()
        }
        viewModel.selectedDate.observe(owner) { date ->
            binding.tvSelectedDate.text = date
            updateCalendar()
        }
        viewModel.dailyConsumption.observe(owner) { binding.tvRecordCount.text = "${it.recordCount}笔" }
        // The empty placeholder shows exactly when the day has no records.
        viewModel.records.observe(owner) { records ->
            recordAdapter.submitList(records)
            binding.layoutEmpty.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.statistics.observe(owner) { stats ->
            binding.tvTodayExpense.text = "支出 ¥${money(stats.todayExpense)}"
            binding.tvTodayIncome.text = "收入 ¥${money(stats.todayIncome)}"
            binding.tvMonthExpense.text = "本月支出 ¥${money(stats.monthExpense)}"
            binding.tvAverageDaily.text = "日均 ¥${money(stats.averageDailyExpense)}"
            binding.tvBudgetInfo.text = "月预算 ¥${money(stats.monthBudget)}"
            // The fraction is scaled and truncated, not rounded: 12.5 spent of a 100 budget gives
            // 0.125, shown as 12% and set as progress 12.
            val percent = (stats.budgetProgress * 100).toInt()
            binding.tvBudgetProgress.text = "$percent%"
            binding.progressBudget.progress = percent
            binding.tvRemainingBudget.text = "剩余 ¥${money(stats.remainingBudget)}"
        }
        // The breakdown needs both the month's totals and the category budgets, so a change in
        // either rebuilds it.
        viewModel.monthlyConsumption.observe(owner) { updateCategoryBreakdown() }
        viewModel.categoryBudgets.observe(owner) { updateCategoryBreakdown() }
        viewModel.frequentItems.observe(owner) { frequentItemAdapter.submitList(it) }
        viewModel.shoppingLists.observe(owner) { shoppingListAdapter.submitList(it) }
        viewModel.shoppingNotes.observe(owner) { shoppingNoteAdapter.submitList(it) }
    }

    /**
     * Two decimals in the default locale, e.g. 12.5 becomes "12.50" and 1500.0 becomes "1500.00".
     */
    private fun money(value: Double) = String.format("%.2f", value)

    private fun updateCalendar() {
        // Returns until both month and date are loaded; since each observer calls this, the later
        // of the two draws the grid.
        val month = viewModel.selectedMonth.value ?: return
        val date = viewModel.selectedDate.value ?: return
        val calendar = Calendar.getInstance()
        // Throws if the month text does not parse as yyyy-MM; the parsed time is the 1st of the
        // month.
        calendar.time = monthFormat.parse(month)!!
        // Every day number from 1 to the month's length, e.g. 1..29 for a leap February.
        val days = (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).toList()
        // Sunday first: the 1st falls in column DAY_OF_WEEK - 1.
        val offset = calendar.get(Calendar.DAY_OF_WEEK) - 1
        // The "dd" part, from index 8 of yyyy-MM-dd, is highlighted only when the date lies in the
        // month shown; otherwise 0 is passed, which is no day in the list.
        val selectedDay = if (date.startsWith(month)) date.substring(8).toInt() else 0
        calendarAdapter.updateDays(days, offset, selectedDay)
    }

    /**
     * Calendar.add carries into the year, so December plus one gives January of the next year;
     * selectedMonth must already be set.
     */
    private fun moveMonth(step: Int) {
        val calendar = Calendar.getInstance()
        calendar.time = monthFormat.parse(viewModel.selectedMonth.value!!)!!
        calendar.add(Calendar.MONTH, step)
        viewModel.setSelectedMonth(monthFormat.format(calendar.time))
    }

    private fun updateCategoryBreakdown() {
        // Nothing is drawn until the month's totals arrive; missing budgets count as an empty map.
        val monthly = viewModel.monthlyConsumption.value ?: return
        val budgets = viewModel.categoryBudgets.value.orEmpty()
        // Old rows are cleared first, since each call inflates a fresh row per category.
        binding.layoutCategoryBreakdown.removeAllViews()
        // Largest spending first; each inflate with attachToRoot true adds the row straight to the
        // layout.
        monthly.categoryBreakdown.entries.sortedByDescending { it.value }.forEach { (category, amount) ->
            val row = ItemCategoryBreakdownBinding.inflate(layoutInflater, binding.layoutCategoryBreakdown, true)
            row.nameText.text = category.displayName
            // A category with no budget shows ¥0.00 as its limit.
            row.amountText.text = "¥${money(amount)} / ¥${money(budgets[category] ?: 0.0)}"
            row.colorIndicator.setBackgroundColor(Color.parseColor(category.colorHex))
            row.root.setOnClickListener {
                // Prefills the category's budget as captured when the row was built; rows are
                // rebuilt on every budget change, so it stays current.
                askAmount("设置${category.displayName}预算", budgets[category]) { viewModel.setCategoryBudget(category, it) }
            }
        }
    }

    /**
     * A single number field in a dialog; OK passes the parsed value, while empty or non-numeric
     * text closes the dialog without a call. Unlike showAmountForm, zero and negatives are passed
     * on.
     */
    private fun askAmount(title: String, current: Double?, onAmount: (Double) -> Unit) {
        val input = EditText(requireContext())
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        current?.let { input.setText(money(it)) }
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(input)
            .setPositiveButton("确定") { _, _ -> input.text.toString().toDoubleOrNull()?.let(onAmount) }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Labels keep the array order, so a spinner's selectedItemPosition indexes straight back into
     * the same values() array.
     */
    private fun <T> Spinner.fill(values: Array<T>, label: (T) -> String) {
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, values.map(label))
    }

    /**
     * Shows the record form, saved for the selected date.
     */
    private fun showRecordDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_add_record, null)
        val amount = view.findViewById<EditText>(R.id.et_amount)
        val category = view.findViewById<Spinner>(R.id.spinner_category)
        val type = view.findViewById<Spinner>(R.id.spinner_type)
        val payment = view.findViewById<Spinner>(R.id.spinner_payment)
        category.fill(ConsumptionCategory.values()) { it.displayName }
        type.fill(ConsumptionType.values()) { it.displayName }
        payment.fill(PaymentMethod.values()) { it.displayName }
        // The record takes the selected date at the moment of saving, and each spinner's position
        // picks its enum value.
        showAmountForm("记一笔", view, amount) { value ->
            viewModel.addConsumptionRecord(
                ConsumptionRecord(
                    amount = value,
                    category = ConsumptionCategory.values()[category.selectedItemPosition],
                    type = ConsumptionType.values()[type.selectedItemPosition],
                    description = view.findViewById<EditText>(R.id.et_description).text.toString(),
                    shopName = view.findViewById<EditText>(R.id.et_shop).text.toString(),
                    paymentMethod = PaymentMethod.values()[payment.selectedItemPosition],
                    date = viewModel.selectedDate.value!!
                )
            )
        }
    }

    /**
     * Reuses the record form: the amount is the unit price and the description the item's name.
     */
    private fun showFrequentItemDialog() {
        // Same layout as the record form with the type and payment spinners hidden; the
        // description field is relabelled as the item's name.
        val view = layoutInflater.inflate(R.layout.dialog_add_record, null)
        val price = view.findViewById<EditText>(R.id.et_amount)
        val name = view.findViewById<EditText>(R.id.et_description)
        val category = view.findViewById<Spinner>(R.id.spinner_category)
        category.fill(ConsumptionCategory.values()) { it.displayName }
        view.findViewById<View>(R.id.spinner_type).visibility = View.GONE
        view.findViewById<View>(R.id.spinner_payment).visibility = View.GONE
        name.hint = "名称"
        showAmountForm("添加常购", view, price) { value ->
            viewModel.addFrequentItem(
                FrequentItem(
                    name = name.text.toString(),
                    category = ConsumptionCategory.values()[category.selectedItemPosition],
                    defaultPrice = value,
                    shopName = view.findViewById<EditText>(R.id.et_shop).text.toString()
                )
            )
        }
    }

    /**
     * Shows [view] in a dialog whose save button hands on a positive [amount] and closes it; an
     * empty or non-positive amount keeps the dialog open with an error.
     */
    private fun showAmountForm(title: String, view: View, amount: EditText, onAmount: (Double) -> Unit) {
        // The save button gets no listener here because AlertDialog closes the dialog after
        // running such a listener.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(view)
            .setPositiveButton("保存", null)
            .setNegativeButton("取消", null)
            .show()
        // getButton works only after show(); replacing the button's click listener is what lets an
        // invalid amount keep the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val value = amount.text.toString().toDoubleOrNull()
            // Empty or non-numeric text gives null; "0" and "-3" parse but are refused as well.
            if (value == null || value <= 0) {
                amount.error = "请输入有效金额"
                return@setOnClickListener
            }
            onAmount(value)
            dialog.dismiss()
        }
    }

    /**
     * Adds a list, or edits the given one; rows keep the id and check state of the items they show.
     */
    private fun showShoppingListDialog(list: ShoppingList?) {
        val view = layoutInflater.inflate(R.layout.dialog_shopping_list, null)
        val title = view.findViewById<EditText>(R.id.et_title)
        val itemsLayout = view.findViewById<LinearLayout>(R.id.layout_items)
        // Each on-screen row paired with the item it was filled from, or null for a new row;
        // saving walks this list in order.
        val rows = mutableListOf<Pair<ItemShoppingListInputBinding, ShoppingItem?>>()
        fun addRow(item: ShoppingItem?) {
            val row = ItemShoppingListInputBinding.inflate(layoutInflater, itemsLayout, true)
            item?.let {
                row.etItemName.setText(it.name)
                row.etItemPrice.setText(it.estimatedPrice.toString())
                row.etItemQuantity.setText(it.quantity.toString())
            }
            // The pair is kept so the remove button drops exactly this row's entry along with its
            // view.
            val entry = row to item
            rows.add(entry)
            row.btnRemoveItem.setOnClickListener {
                itemsLayout.removeView(row.root)
                rows.remove(entry)
            }
        }
        title.setText(list?.title)
        // An existing list gets one row per item, and none if it has no items; the elvis branch
        // runs only when list is null, giving a new list one empty row.
        list?.items?.forEach { addRow(it) } ?: addRow(null)
        view.findViewById<View>(R.id.btn_add_item).setOnClickListener { addRow(null) }
        AlertDialog.Builder(requireContext())
            .setTitle(if (list == null) "新建清单" else "编辑清单")
            .setView(view)
            .setPositiveButton("保存") { _, _ ->
                val items = rows.filter { it.first.etItemName.text.isNotBlank() }.map { (row, old) ->
                    val name = row.etItemName.text.toString()
                    val price = row.etItemPrice.text.toString().toDoubleOrNull() ?: 0.0
                    val quantity = row.etItemQuantity.text.toString().toIntOrNull() ?: 1
                    old?.copy(name = name, estimatedPrice = price, quantity = quantity)
                        ?: ShoppingItem(name = name, estimatedPrice = price, quantity = quantity)
                }
                // A new list gets fresh defaults; an edit copies the given list, keeping its id
                // and creation time.
                if (list == null) {
                    viewModel.addShoppingList(ShoppingList(title = title.text.toString(), items = items))
                } else {
                    viewModel.updateShoppingList(list.copy(title = title.text.toString(), items = items))
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Adds a note, or edits the given one; tags are typed apart by spaces.
     */
    private fun showShoppingNoteDialog(note: ShoppingNote?) {
        val view = layoutInflater.inflate(R.layout.dialog_shopping_note, null)
        val title = view.findViewById<EditText>(R.id.et_title)
        val content = view.findViewById<EditText>(R.id.et_content)
        val tags = view.findViewById<EditText>(R.id.et_tags)
        note?.let {
            title.setText(it.title)
            content.setText(it.content)
            // Tags are joined with spaces so the save step can split them back apart.
            tags.setText(it.tags.joinToString(" "))
        }
        AlertDialog.Builder(requireContext())
            .setTitle(if (note == null) "新建笔记" else "编辑笔记")
            .setView(view)
            .setPositiveButton("保存") { _, _ ->
                val tagList = tags.text.split(" ").filter { it.isNotBlank() }
                if (note == null) {
                    viewModel.addShoppingNote(
                        ShoppingNote(title = title.text.toString(), content = content.text.toString(), tags = tagList)
                    )
                } else {
                    // Copying keeps the note's id, category, images and rating; only the three
                    // edited fields change.
                    viewModel.updateShoppingNote(
                        note.copy(title = title.text.toString(), content = content.text.toString(), tags = tagList)
                    )
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
