/*
 * Keeps a household ledger, shopping notes, shopping lists, frequently bought items and budgets in
 * one private SharedPreferences file. Ledger entries are split across one key per day, named by
 * the date string, while each other collection lives as a single string under its own fixed key.
 * Every change follows the same read-modify-write path: load the whole list, edit a mutable copy,
 * then store the whole list again with apply(). The daily and monthly statistics read those
 * per-day keys, so callers must write dates in the "yyyy-MM-dd" form that getTodayDate produces
 * and getMonthlyConsumption rebuilds, or the lookups will not meet.
 */
package com.galberex.redstar.consumption.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 消费记录仓库，使用SharedPreferences存储数据
 */
class ConsumptionRepository(private val context: Context) {
    /**
     * Key names in the preferences file; consumption records and category budgets use theirs as
     * prefixes, followed by "_" and then a date or a category name.
     */
    companion object {
        private const val PREFS_NAME = "consumption_prefs_galberex"
        private const val KEY_CONSUMPTION_RECORDS = "consumption_records"
        private const val KEY_SHOPPING_NOTES = "shopping_notes"
        private const val KEY_SHOPPING_LISTS = "shopping_lists"
        private const val KEY_FREQUENT_ITEMS = "frequent_items"
        private const val KEY_MONTHLY_BUDGET = "monthly_budget"
        private const val KEY_CATEGORY_BUDGETS = "category_budgets"
    }

    /**
     * The file is opened on first access and then reused by every read and write below;
     * MODE_PRIVATE keeps it to this app.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * One instance serves every collection: the string its toJson returns for a list is what gets
     * stored, and its fromJson, given that string and a target type, yields the list that is
     * returned.
     */
    private val gson = Gson()

    // 消费记录相关操作

    /**
     * 保存消费记录
     */
    fun addConsumptionRecord(record: ConsumptionRecord) {
        // Appends to the list stored for record.date; ids are not checked, so adding the same
        // record twice keeps two copies.
        val recordList = getConsumptionRecordsByDate(record.date).toMutableList()
        recordList.add(record)
        saveConsumptionRecords(record.date, recordList)
    }

    /**
     * 更新消费记录
     */
    fun updateConsumptionRecord(record: ConsumptionRecord) {
        val recordList = getConsumptionRecordsByDate(record.date).toMutableList()
        // Only the list for record.date is searched, so a record whose date differs from the one
        // it was saved under is not found and nothing is written.
        val index = recordList.indexOfFirst { it.id == record.id }
        if (index != -1) {
            recordList[index] = record
            saveConsumptionRecords(record.date, recordList)
        }
    }

    /**
     * 删除消费记录
     */
    fun deleteConsumptionRecord(id: String, date: String) {
        val recordList = getConsumptionRecordsByDate(date).toMutableList()
        recordList.removeAll { it.id == id }
        // Writes even when nothing matched, and an emptied day keeps its key holding an empty list
        // rather than losing it, so month and full scans still visit that day.
        saveConsumptionRecords(date, recordList)
    }

    /**
     * 获取指定日期的消费记录
     */
    fun getConsumptionRecordsByDate(date: String): List<ConsumptionRecord> {
        // Key is the prefix plus "_" and the date, so a "yyyy-MM-dd" argument reads the list saved
        // for that day; a missing key yields an empty list.
        val json = prefs.getString("${KEY_CONSUMPTION_RECORDS}_$date", null)
        return if (json != null) {
            val type = object : TypeToken<List<ConsumptionRecord>>() {}.type
            gson.fromJson<List<ConsumptionRecord>>(json, type)
        } else {
            emptyList()
        }
    }

    /**
     * 获取指定月份的消费记录
     */
    fun getConsumptionRecordsByMonth(yearMonth: String): List<ConsumptionRecord> {
        val allRecords = mutableListOf<ConsumptionRecord>()
        // prefs.all holds every key in the file, so this prefix filter keeps only the per-day
        // record keys; budgets and the other collections share the file but use other prefixes.
        val allKeys = prefs.all.keys.filter { it.startsWith(KEY_CONSUMPTION_RECORDS) }
        
        for (key in allKeys) {
            val date = key.removePrefix("${KEY_CONSUMPTION_RECORDS}_")
            // Plain string prefix test: a "yyyy-MM" argument matches every "yyyy-MM-dd" key of
            // that month, and a shorter argument such as a year alone would match the whole year.
            if (date.startsWith(yearMonth)) {
                allRecords.addAll(getConsumptionRecordsByDate(date))
            }
        }
        // Days are read in whatever order the key set yields, so the result is ordered here by
        // timestamp, newest first.
        return allRecords.sortedByDescending { it.timestamp }
    }

    /**
     * 获取所有消费记录
     */
    fun getAllConsumptionRecords(): List<ConsumptionRecord> {
        val allRecords = mutableListOf<ConsumptionRecord>()
        // Same scan as the month query without the date test, so every stored day is loaded in
        // full; the work grows with the number of day keys.
        val allKeys = prefs.all.keys.filter { it.startsWith(KEY_CONSUMPTION_RECORDS) }
        
        for (key in allKeys) {
            val date = key.removePrefix("${KEY_CONSUMPTION_RECORDS}_")
            allRecords.addAll(getConsumptionRecordsByDate(date))
        }
        return allRecords.sortedByDescending { it.timestamp }
    }

    private fun saveConsumptionRecords(date: String, records: List<ConsumptionRecord>) {
        val json = gson.toJson(records)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following read in this class already sees the new list.
        prefs.edit().putString("${KEY_CONSUMPTION_RECORDS}_$date", json).apply()
    }

    // 购物笔记相关操作

    /**
     * 保存购物笔记
     */
    fun addShoppingNote(note: ShoppingNote) {
        // Same read-modify-write as the ledger, but over one key that holds every note; duplicate
        // ids are not rejected.
        val noteList = getAllShoppingNotes().toMutableList()
        noteList.add(note)
        saveShoppingNotes(noteList)
    }

    /**
     * 更新购物笔记
     */
    fun updateShoppingNote(note: ShoppingNote) {
        val noteList = getAllShoppingNotes().toMutableList()
        val index = noteList.indexOfFirst { it.id == note.id }
        if (index != -1) {
            // The stored copy always has updatedAt set to the current time, replacing whatever the
            // caller passed.
            noteList[index] = note.copy(updatedAt = System.currentTimeMillis())
            saveShoppingNotes(noteList)
        }
    }

    /**
     * 删除购物笔记
     */
    fun deleteShoppingNote(id: String) {
        val noteList = getAllShoppingNotes().toMutableList()
        noteList.removeAll { it.id == id }
        saveShoppingNotes(noteList)
    }

    /**
     * 获取所有购物笔记
     */
    fun getAllShoppingNotes(): List<ShoppingNote> {
        val json = prefs.getString(KEY_SHOPPING_NOTES, null)
        return if (json != null) {
            val type = object : TypeToken<List<ShoppingNote>>() {}.type
            gson.fromJson<List<ShoppingNote>>(json, type)
        } else {
            emptyList()
        }
    }

    /**
     * 获取指定分类的购物笔记
     */
    fun getShoppingNotesByCategory(category: ConsumptionCategory): List<ShoppingNote> {
        // Loads and filters all notes on each call; nothing is cached.
        return getAllShoppingNotes().filter { it.category == category }
    }

    private fun saveShoppingNotes(notes: List<ShoppingNote>) {
        val json = gson.toJson(notes)
        prefs.edit().putString(KEY_SHOPPING_NOTES, json).apply()
    }

    // 购物清单相关操作

    /**
     * 保存购物清单
     */
    fun addShoppingList(list: ShoppingList) {
        val listList = getAllShoppingLists().toMutableList()
        listList.add(list)
        saveShoppingLists(listList)
    }

    /**
     * 更新购物清单
     */
    fun updateShoppingList(list: ShoppingList) {
        val listList = getAllShoppingLists().toMutableList()
        val index = listList.indexOfFirst { it.id == list.id }
        if (index != -1) {
            // As with notes, updatedAt is overwritten with the current time, which also moves this
            // list to the front of the active and completed views that sort by it.
            listList[index] = list.copy(updatedAt = System.currentTimeMillis())
            saveShoppingLists(listList)
        }
    }

    /**
     * 删除购物清单
     */
    fun deleteShoppingList(id: String) {
        val listList = getAllShoppingLists().toMutableList()
        listList.removeAll { it.id == id }
        saveShoppingLists(listList)
    }

    /**
     * 获取所有购物清单
     */
    fun getAllShoppingLists(): List<ShoppingList> {
        val json = prefs.getString(KEY_SHOPPING_LISTS, null)
        return if (json != null) {
            val type = object : TypeToken<List<ShoppingList>>() {}.type
            gson.fromJson<List<ShoppingList>>(json, type)
        } else {
            emptyList()
        }
    }

    /**
     * 获取未完成的购物清单
     */
    fun getActiveShoppingLists(): List<ShoppingList> {
        // Active means at least one unchecked item; a list with no items fails any() and so is not
        // active.
        return getAllShoppingLists().filter { list ->
            list.items.any { !it.isChecked }
        }.sortedByDescending { it.updatedAt }
    }

    /**
     * 获取已完成的购物清单
     */
    fun getCompletedShoppingLists(): List<ShoppingList> {
        // all() is true for an empty item list, so a list without items counts as completed; every
        // list therefore lands in exactly one of the two views.
        return getAllShoppingLists().filter { list ->
            list.items.all { it.isChecked }
        }.sortedByDescending { it.updatedAt }
    }

    private fun saveShoppingLists(lists: List<ShoppingList>) {
        val json = gson.toJson(lists)
        prefs.edit().putString(KEY_SHOPPING_LISTS, json).apply()
    }

    // 常用物品相关操作

    /**
     * 添加常用物品
     */
    fun addFrequentItem(item: FrequentItem) {
        // When nothing has been saved yet the current list is the built-in defaults, so the first
        // add stores those defaults together with the new item.
        val itemList = getAllFrequentItems().toMutableList()
        itemList.add(item)
        saveFrequentItems(itemList)
    }

    /**
     * 更新常用物品
     */
    fun updateFrequentItem(item: FrequentItem) {
        val itemList = getAllFrequentItems().toMutableList()
        val index = itemList.indexOfFirst { it.id == item.id }
        if (index != -1) {
            itemList[index] = item
            saveFrequentItems(itemList)
        }
    }

    /**
     * 删除常用物品
     */
    fun deleteFrequentItem(id: String) {
        val itemList = getAllFrequentItems().toMutableList()
        itemList.removeAll { it.id == id }
        saveFrequentItems(itemList)
    }

    /**
     * 获取所有常用物品
     */
    fun getAllFrequentItems(): List<FrequentItem> {
        // The defaults are returned but not written; they are kept only once a later call saves
        // the list.
        val json = prefs.getString(KEY_FREQUENT_ITEMS, null)
        return if (json != null) {
            val type = object : TypeToken<List<FrequentItem>>() {}.type
            gson.fromJson<List<FrequentItem>>(json, type)
        } else {
            // 返回默认常用物品
            getDefaultFrequentItems()
        }
    }

    /**
     * 获取指定分类的常用物品
     */
    fun getFrequentItemsByCategory(category: ConsumptionCategory): List<FrequentItem> {
        return getAllFrequentItems().filter { it.category == category }
    }

    /**
     * 获取收藏的常用物品
     */
    fun getFavoriteItems(): List<FrequentItem> {
        // Filters the same list, so before any save this returns the favorites among the defaults.
        return getAllFrequentItems().filter { it.isFavorite }
    }

    /**
     * 增加物品购买次数
     */
    fun incrementItemPurchaseCount(itemId: String) {
        // An unknown id leaves the stored list untouched.
        val itemList = getAllFrequentItems().toMutableList()
        val index = itemList.indexOfFirst { it.id == itemId }
        if (index != -1) {
            val item = itemList[index]
            // Example: an item bought 3 times becomes 4, and lastPurchaseDate is set to now.
            itemList[index] = item.copy(
                purchaseCount = item.purchaseCount + 1,
                lastPurchaseDate = System.currentTimeMillis()
            )
            saveFrequentItems(itemList)
        }
    }

    private fun saveFrequentItems(items: List<FrequentItem>) {
        val json = gson.toJson(items)
        prefs.edit().putString(KEY_FREQUENT_ITEMS, json).apply()
    }

    // 预算相关操作

    /**
     * 设置月度预算
     */
    fun setMonthlyBudget(budget: Double) {
        // Stored as a string and parsed back by getMonthlyBudget; 1200.5 is saved as "1200.5".
        prefs.edit().putString(KEY_MONTHLY_BUDGET, budget.toString()).apply()
    }

    /**
     * 获取月度预算
     */
    fun getMonthlyBudget(): Double {
        val budgetStr = prefs.getString(KEY_MONTHLY_BUDGET, "5000.0")
        return budgetStr?.toDouble() ?: 5000.0
    }

    /**
     * 设置指定分类的月度预算
     */
    fun setCategoryBudget(category: ConsumptionCategory, budget: Double) {
        // Each category has its own key, the prefix plus "_" and the enum name.
        prefs.edit().putString("${KEY_CATEGORY_BUDGETS}_${category.name}", budget.toString()).apply()
    }

    /**
     * 获取指定分类的月度预算
     */
    fun getCategoryBudget(category: ConsumptionCategory): Double {
        val budgetStr = prefs.getString("${KEY_CATEGORY_BUDGETS}_${category.name}", null)
        // Without an explicit value the budget is derived from the monthly one: a monthly budget
        // of 5000.0 and a budgetRatio of 0.3 give 1500.0, and it follows later changes to the
        // monthly budget.
        return budgetStr?.toDouble() ?: getMonthlyBudget() * category.budgetRatio
    }

    // 统计相关操作

    /**
     * 获取每日统计
     */
    fun getDailyConsumption(date: String): DailyConsumption {
        // Records are split by type into expense and income; recordCount counts both kinds.
        val records = getConsumptionRecordsByDate(date)
        val expenseRecords = records.filter { it.type == ConsumptionType.EXPENSE }
        val incomeRecords = records.filter { it.type == ConsumptionType.INCOME }
        
        val totalExpense = expenseRecords.sumOf { it.amount }
        val totalIncome = incomeRecords.sumOf { it.amount }
        val recordCount = records.size
        
        // Category sums use expenses only, so income never appears in this breakdown.
        val categoryBreakdown = expenseRecords.groupBy { it.category }
            .mapValues { it.value.sumOf { record -> record.amount } }
        
        // Payment-method sums use all records, so income and expense amounts paid the same way are
        // added together.
        val paymentMethodBreakdown = records.groupBy { it.paymentMethod }
            .mapValues { it.value.sumOf { record -> record.amount } }
        
        // Essential and non-essential parts partition the expenses, so they add up to
        // totalExpense: expenses of 20 essential and 15 non-essential give 20, 15 and 35.
        val essentialExpense = expenseRecords.filter { it.isEssential }.sumOf { it.amount }
        val nonEssentialExpense = expenseRecords.filter { !it.isEssential }.sumOf { it.amount }
        
        return DailyConsumption(
            date = date,
            totalExpense = totalExpense,
            totalIncome = totalIncome,
            recordCount = recordCount,
            categoryBreakdown = categoryBreakdown,
            paymentBreakdown = paymentMethodBreakdown,
            essentialAmount = essentialExpense,
            nonEssentialAmount = nonEssentialExpense
        )
    }

    /**
     * 获取每月统计
     */
    fun getMonthlyConsumption(yearMonth: String): MonthlyConsumption {
        val records = getConsumptionRecordsByMonth(yearMonth)
        val daysInMonth = getDaysInMonth(yearMonth)
        // One entry per calendar day, including days with no records, which come out as zeros; day
        // 5 is padded to "05" so the key matches the "yyyy-MM-dd" form.
        val dailyData = daysInMonth.map { day ->
            val dateStr = "$yearMonth-${String.format("%02d", day)}"
            getDailyConsumption(dateStr)
        }
        
        return MonthlyConsumption(
            yearMonth = yearMonth,
            dailyData = dailyData,
            budget = getMonthlyBudget()
        )
    }

    // 高级统计功能

    /**
     * 获取指定分类的消费记录
     */
    fun getConsumptionRecordsByCategory(category: ConsumptionCategory, limit: Int = 100): List<ConsumptionRecord> {
        // Loads every stored day, then keeps the newest limit records of this category; a limit of
        // 0 gives an empty list, and a negative limit makes take throw IllegalArgumentException.
        return getAllConsumptionRecords()
            .filter { it.category == category }
            .sortedByDescending { it.timestamp }
            .take(limit)
    }

    // 清除所有数据
    fun clearAllData() {
        // Removes every key in the file, including budgets and frequent items, so later reads fall
        // back to the 5000.0 budget and the default items.
        prefs.edit().clear().apply()
    }

    // 辅助方法

    fun getTodayDate(): String {
        // Gives the "yyyy-MM-dd" form that per-day keys are looked up with, in the device's
        // current time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(Calendar.getInstance().time)
    }

    fun getCurrentYearMonth(): String {
        // Gives the "yyyy-MM" form that the month queries match as a key prefix.
        val dateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        return dateFormat.format(Calendar.getInstance().time)
    }

    private fun getDaysInMonth(yearMonth: String): List<Int> {
        val dateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        val calendar = Calendar.getInstance()
        // Parsing "yyyy-MM" places the calendar on the first day of that month, from which the
        // month's length is read; February of a leap year gives 1..29, and text that does not
        // parse throws ParseException.
        dateFormat.parse(yearMonth)?.let {
            calendar.time = it
            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            return (1..daysInMonth).toList()
        }
        return emptyList()
    }

    /**
     * Eight starter items, five FOOD and three TRANSPORT, each with purchaseCount 0; they are
     * built anew on every call, with fixed ids so that an update or a purchase of an unsaved
     * starter item finds it.
     */
    private fun getDefaultFrequentItems(): List<FrequentItem> {
        return listOf(
            // 餐饮类
            FrequentItem(
                name = "早餐",
                category = ConsumptionCategory.FOOD,
                defaultPrice = 15.0,
                unit = "份",
                purchaseCount = 0
            ),
            FrequentItem(
                name = "午餐",
                category = ConsumptionCategory.FOOD,
                defaultPrice = 30.0,
                unit = "份",
                purchaseCount = 0
            ),
            FrequentItem(
                name = "晚餐",
                category = ConsumptionCategory.FOOD,
                defaultPrice = 35.0,
                unit = "份",
                purchaseCount = 0
            ),
            // 交通类
            FrequentItem(
                name = "地铁通勤",
                category = ConsumptionCategory.TRANSPORT,
                defaultPrice = 6.0,
                unit = "次",
                purchaseCount = 0
            ),
            FrequentItem(
                name = "公交出行",
                category = ConsumptionCategory.TRANSPORT,
                defaultPrice = 2.0,
                unit = "次",
                purchaseCount = 0
            ),
            FrequentItem(
                name = "打车",
                category = ConsumptionCategory.TRANSPORT,
                defaultPrice = 25.0,
                unit = "次",
                purchaseCount = 0
            ),
            // 水果
            FrequentItem(
                name = "水果",
                category = ConsumptionCategory.FOOD,
                defaultPrice = 20.0,
                unit = "份",
                purchaseCount = 0
            ),
            FrequentItem(
                name = "奶茶咖啡",
                category = ConsumptionCategory.FOOD,
                defaultPrice = 18.0,
                unit = "杯",
                purchaseCount = 0
            )
        ).mapIndexed { index, item -> item.copy(id = "default_$index") }
    }
}
