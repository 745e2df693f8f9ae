/*
 * Keeps the consumption screens' state: a selected day and month, plus LiveData for that day's and
 * month's totals, the day's records, frequent and favorite items, shopping lists and notes,
 * budgets, derived statistics and a loading flag. initRepository must run first, because every
 * public method except the date setters returns early while the repository is unset, and those
 * setters then only store the value. Each change follows one path: write through the repository on
 * Dispatchers.IO, then call loadAllData. That reload reads everything on IO and publishes it in
 * one batch on the main thread. consumeFrequentItem is the one action that refreshes only part of
 * the state.
 */
package com.galberex.redstar.consumption.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.vzan.lib_base.base.BaseViewModel
import com.galberex.redstar.consumption.data.ConsumptionCategory
import com.galberex.redstar.consumption.data.ConsumptionRecord
import com.galberex.redstar.consumption.data.ConsumptionRepository
import com.galberex.redstar.consumption.data.ConsumptionType
import com.galberex.redstar.consumption.data.DailyConsumption
import com.galberex.redstar.consumption.data.FrequentItem
import com.galberex.redstar.consumption.data.MonthlyConsumption
import com.galberex.redstar.consumption.data.ShoppingList
import com.galberex.redstar.consumption.data.ShoppingNote
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConsumptionViewModel : BaseViewModel() {

    /**
     * Holds a "yyyy-MM-dd" string. It is set from the current date at construction and is read by
     * every reload to choose the day's data.
     */
    private val selectedDateData = MutableLiveData<String>()
    val selectedDate: LiveData<String> = selectedDateData

    /**
     * Holds "yyyy-MM". It is set independently of the selected date, so picking a day in another
     * month leaves the monthly figures on the old month.
     */
    private val selectedMonthData = MutableLiveData<String>()
    val selectedMonth: LiveData<String> = selectedMonthData

    private val dailyConsumptionData = MutableLiveData<DailyConsumption>()
    val dailyConsumption: LiveData<DailyConsumption> = dailyConsumptionData

    private val monthlyConsumptionData = MutableLiveData<MonthlyConsumption>()
    val monthlyConsumption: LiveData<MonthlyConsumption> = monthlyConsumptionData

    private val recordsData = MutableLiveData<List<ConsumptionRecord>>()
    val records: LiveData<List<ConsumptionRecord>> = recordsData

    private val frequentItemsData = MutableLiveData<List<FrequentItem>>()
    val frequentItems: LiveData<List<FrequentItem>> = frequentItemsData

    private val favoriteItemsData = MutableLiveData<List<FrequentItem>>()
    val favoriteItems: LiveData<List<FrequentItem>> = favoriteItemsData

    private val shoppingListsData = MutableLiveData<List<ShoppingList>>()
    val shoppingLists: LiveData<List<ShoppingList>> = shoppingListsData

    private val shoppingNotesData = MutableLiveData<List<ShoppingNote>>()
    val shoppingNotes: LiveData<List<ShoppingNote>> = shoppingNotesData

    private val monthlyBudgetData = MutableLiveData<Double>()
    val monthlyBudget: LiveData<Double> = monthlyBudgetData

    private val categoryBudgetsData = MutableLiveData<Map<ConsumptionCategory, Double>>()
    val categoryBudgets: LiveData<Map<ConsumptionCategory, Double>> = categoryBudgetsData

    private val statisticsData = MutableLiveData<StatisticsSummary>()
    val statistics: LiveData<StatisticsSummary> = statisticsData

    private val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingData

    /**
     * Left unset until initRepository runs. Every method that touches it first checks
     * isInitialized, so calls made before then do nothing.
     */
    lateinit var repository: ConsumptionRepository

    /** Counts reloads as they are asked for; only the newest one publishes what it read. */
    private val loadGeneration = AtomicInteger()

    init {
        val today = currentDate()
        selectedDateData.value = today
        // Takes the first seven characters of the "yyyy-MM-dd" string, which are the "yyyy-MM"
        // part, so the month starts as the month of today's date.
        selectedMonthData.value = today.substring(0, 7)
    }

    fun initRepository(context: Context) {
        // Only the first call builds the repository and loads data. Later calls, for example on
        // recreation with the same ViewModel, are ignored. The repository receives the application
        // context rather than the passed one.
        if (!::repository.isInitialized) {
            repository = ConsumptionRepository(context.applicationContext)
            loadAllData()
        }
    }

    fun loadAllData() {
        if (!::repository.isInitialized) return
        val generation = loadGeneration.incrementAndGet()
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used here because this runs on an IO thread, where LiveData.setValue is
            // not allowed.
            loadingData.postValue(true)
            // Falls back to the current day or month when the LiveData holds null.
            val day = selectedDateData.value ?: currentDate()
            val month = selectedMonthData.value ?: currentYearMonth()
            val daily = repository.getDailyConsumption(day)
            val monthly = repository.getMonthlyConsumption(month)
            val records = repository.getConsumptionRecordsByDate(day)
            val allFrequentItems = repository.getAllFrequentItems()
            val favorites = repository.getFavoriteItems()
            val allShoppingLists = repository.getAllShoppingLists()
            val allShoppingNotes = repository.getAllShoppingNotes()
            // Every value is assigned together on the main thread, so observers never see a day
            // total from one reload next to records from another. A reload asked for later has read
            // newer data, so an older one that ends last publishes nothing.
            withContext(Dispatchers.Main) {
                if (generation != loadGeneration.get()) return@withContext
                dailyConsumptionData.value = daily
                monthlyConsumptionData.value = monthly
                recordsData.value = records
                frequentItemsData.value = allFrequentItems
                favoriteItemsData.value = favorites
                shoppingListsData.value = allShoppingLists
                shoppingNotesData.value = allShoppingNotes
                // The monthly and per-category budgets are read here on the main thread, not in
                // the IO section above.
                monthlyBudgetData.value = repository.getMonthlyBudget()
                val budgets = mutableMapOf<ConsumptionCategory, Double>()
                // Fills one entry for every ConsumptionCategory constant, so the published map
                // always has a key for each category.
                for (category in ConsumptionCategory.values()) {
                    budgets[category] = repository.getCategoryBudget(category)
                }
                categoryBudgetsData.value = budgets
                // Statistics are built from the same daily and monthly objects that were just
                // published, so they match the shown totals.
                updateStatistics(daily, monthly)
                loadingData.value = false
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread. It triggers a full reload for the
     * new day.
     */
    fun setSelectedDate(date: String) {
        selectedDateData.value = date
        loadAllData()
    }

    fun setSelectedMonth(yearMonth: String) {
        selectedMonthData.value = yearMonth
        loadAllData()
    }

    /**
     * Each mutator below has the same shape. loadAllData launches its own coroutine, so the reload
     * begins only after the repository write above it has returned.
     */
    fun addConsumptionRecord(record: ConsumptionRecord) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.addConsumptionRecord(record)
            loadAllData()
        }
    }

    fun deleteConsumptionRecord(id: String, date: String) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteConsumptionRecord(id, date)
            loadAllData()
        }
    }

    fun addFrequentItem(item: FrequentItem) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.addFrequentItem(item)
            loadAllData()
        }
    }

    fun updateFrequentItem(item: FrequentItem) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateFrequentItem(item)
            loadAllData()
        }
    }

    fun deleteFrequentItem(id: String) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteFrequentItem(id)
            loadAllData()
        }
    }

    fun toggleFrequentItemFavorite(item: FrequentItem) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            // Flips the favorite flag on a copy and stores it as an update. The item passed in
            // keeps its old flag.
            repository.updateFrequentItem(item.copy(isFavorite = !item.isFavorite))
            loadAllData()
        }
    }

    fun addShoppingList(list: ShoppingList) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.addShoppingList(list)
            loadAllData()
        }
    }

    fun updateShoppingList(list: ShoppingList) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateShoppingList(list)
            loadAllData()
        }
    }

    fun deleteShoppingList(id: String) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteShoppingList(id)
            loadAllData()
        }
    }

    fun toggleShoppingItemCheck(listId: String, itemId: String, isChecked: Boolean) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the lists from the repository rather than from shoppingListsData. If no list
            // has that id, nothing is written and no reload happens.
            val targetList = repository.getAllShoppingLists().firstOrNull { it.id == listId } ?: return@launch
            // Only the item with a matching id gets the new checked state. If none matches, the
            // list is rewritten unchanged and the data is still reloaded.
            val updatedItems = targetList.items.map {
                if (it.id == itemId) {
                    it.copy(isChecked = isChecked)
                } else {
                    it
                }
            }
            repository.updateShoppingList(targetList.copy(items = updatedItems))
            loadAllData()
        }
    }

    fun addShoppingNote(note: ShoppingNote) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.addShoppingNote(note)
            loadAllData()
        }
    }

    fun updateShoppingNote(note: ShoppingNote) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateShoppingNote(note)
            loadAllData()
        }
    }

    fun deleteShoppingNote(id: String) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteShoppingNote(id)
            loadAllData()
        }
    }

    fun setMonthlyBudget(budget: Double) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.setMonthlyBudget(budget)
            loadAllData()
        }
    }

    fun setCategoryBudget(category: ConsumptionCategory, budget: Double) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.setCategoryBudget(category, budget)
            loadAllData()
        }
    }

    /**
     * Records one purchase of a frequent item as an expense. Fields not passed to
     * ConsumptionRecord take its own defaults.
     */
    fun consumeFrequentItem(item: FrequentItem) {
        if (!::repository.isInitialized) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.incrementItemPurchaseCount(item.id)
            // The amount is unit price times quantity, for example 3.5 × 2 = 7.0. The item's
            // name is stored as the record's description and its shopName as the record's shopName.
            val record = ConsumptionRecord(
                amount = item.defaultPrice * item.defaultQuantity,
                category = item.category,
                type = ConsumptionType.EXPENSE,
                description = item.name,
                shopName = item.shopName
            )
            repository.addConsumptionRecord(record)
            val generation = loadGeneration.get()
            // Refreshes only the day, month, records, monthly budget and statistics. The frequent
            // item lists, including the raised purchase count, stay as published until the next
            // full reload. The loading flag is not touched.
            val day = selectedDateData.value ?: currentDate()
            val month = selectedMonthData.value ?: currentYearMonth()
            val daily = repository.getDailyConsumption(day)
            val monthly = repository.getMonthlyConsumption(month)
            val records = repository.getConsumptionRecordsByDate(day)
            withContext(Dispatchers.Main) {
                // A reload asked for after the write above read newer data and publishes that
                // instead.
                if (generation != loadGeneration.get()) return@withContext
                dailyConsumptionData.value = daily
                monthlyConsumptionData.value = monthly
                recordsData.value = records
                monthlyBudgetData.value = repository.getMonthlyBudget()
                updateStatistics(daily, monthly)
            }
        }
    }

    /**
     * Must run on the main thread because it uses setValue.
     */
    private fun updateStatistics(daily: DailyConsumption, monthly: MonthlyConsumption) {
        // remainingBudget can go negative: a budget of 5000 with 5200 spent gives -200.
        // averageDailyExpense divides the month's expense by dayCount, so 3000 over 10 days gives
        // 300, and a dayCount of 0 gives 0.0 instead of a division by zero.
        statisticsData.value = StatisticsSummary(
            todayExpense = daily.totalExpense,
            todayIncome = daily.totalIncome,
            monthExpense = monthly.totalExpense,
            monthIncome = monthly.totalIncome,
            monthBudget = monthly.budget,
            budgetProgress = monthly.budgetProgress,
            remainingBudget = monthly.budget - monthly.totalExpense,
            averageDailyExpense = if (monthly.dayCount > 0) monthly.totalExpense / monthly.dayCount else 0.0
        )
    }

    /**
     * Builds a new formatter on each call with the default locale. Its output is the format that
     * selectedMonth's substring(0, 7) depends on.
     */
    private fun currentDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(Calendar.getInstance().time)
    }

    private fun currentYearMonth(): String {
        val sdf = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        return sdf.format(Calendar.getInstance().time)
    }

    /**
     * The defaults, such as a 5000 budget, apply only when an instance is created without
     * arguments. updateStatistics always passes every field.
     */
    data class StatisticsSummary(
        val todayExpense: Double = 0.0,
        val todayIncome: Double = 0.0,
        val monthExpense: Double = 0.0,
        val monthIncome: Double = 0.0,
        val monthBudget: Double = 5000.0,
        val budgetProgress: Float = 0f,
        val remainingBudget: Double = 5000.0,
        val averageDailyExpense: Double = 0.0
    )
}
