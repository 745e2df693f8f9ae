/*
 * The rules under the ledger: day and month sums, budgets, shopping list states, notes and
 * frequent items, each read back through Gson by a second repository on the same preferences.
 */
package com.galberex.redstar.consumption.data

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies the Application, so each repository here is built on a real Context without
 * a device.
 */
@RunWith(RobolectricTestRunner::class)
class ConsumptionRepositoryTest {

    /**
     * Each call makes a new instance, so reading through a second one checks what was stored
     * rather than what one object holds in memory.
     */
    private fun repository() = ConsumptionRepository(RuntimeEnvironment.getApplication())

    @Test
    fun dayAndMonthSumsSplitExpenseIncomeAndEssentialParts() {
        val repository = repository()
        // Lunch is kept so it can be compared whole after reload and deleted by its id and date;
        // the last PaymentMethod makes that equality cover the enum field too.
        val lunch = ConsumptionRecord(
            amount = 20.0, category = ConsumptionCategory.FOOD, type = ConsumptionType.EXPENSE,
            paymentMethod = PaymentMethod.values().last(), date = "2026-03-05"
        )
        repository.addConsumptionRecord(lunch)
        // This is the only record marked non-essential, so it alone makes up nonEssentialAmount
        // (15), while lunch's 20 counts as essential.
        repository.addConsumptionRecord(
            ConsumptionRecord(amount = 15.0, category = ConsumptionCategory.FOOD, type = ConsumptionType.EXPENSE, isEssential = false, date = "2026-03-05")
        )
        // Income of 100 must stay out of the expense total, the essential split and the category
        // breakdown.
        repository.addConsumptionRecord(
            ConsumptionRecord(amount = 100.0, category = ConsumptionCategory.OTHER, type = ConsumptionType.INCOME, date = "2026-03-05")
        )
        // The 31st is the month's last day and must still count in March.
        repository.addConsumptionRecord(
            ConsumptionRecord(amount = 5.0, category = ConsumptionCategory.TRANSPORT, type = ConsumptionType.EXPENSE, date = "2026-03-31")
        )
        // The 1st of April must be left out of every March figure.
        repository.addConsumptionRecord(
            ConsumptionRecord(amount = 9.0, category = ConsumptionCategory.FOOD, type = ConsumptionType.EXPENSE, date = "2026-04-01")
        )

        val reopened = repository()
        assertEquals(lunch, reopened.getConsumptionRecordsByDate("2026-03-05")[0])
        val day = reopened.getDailyConsumption("2026-03-05")
        // Expense 20 + 15 = 35; income 100; essential 20; non-essential 15.
        assertEquals(listOf(35.0, 100.0, 20.0, 15.0), listOf(day.totalExpense, day.totalIncome, day.essentialAmount, day.nonEssentialAmount))
        // The count includes the income record: two expenses plus one income.
        assertEquals(3, day.recordCount)
        assertEquals(mapOf(ConsumptionCategory.FOOD to 35.0), day.categoryBreakdown)

        val month = reopened.getMonthlyConsumption("2026-03")
        // Records fall on only two days, so 31 is March's length, not the number of days with
        // records.
        assertEquals(31, month.dayCount)
        // 35 on the 5th + 5 on the 31st = 40; the income and April's 9 are excluded.
        assertEquals(40.0, month.totalExpense, 0.0)
        assertEquals(mapOf(ConsumptionCategory.FOOD to 35.0, ConsumptionCategory.TRANSPORT to 5.0), month.categoryBreakdown)
        assertEquals(4, reopened.getConsumptionRecordsByMonth("2026-03").size)

        // Deletion takes both id and date; afterwards only the 15 expense is left on the 5th.
        reopened.deleteConsumptionRecord(lunch.id, lunch.date)
        assertEquals(15.0, repository().getDailyConsumption("2026-03-05").totalExpense, 0.0)
    }

    @Test
    fun categoryBudgetFollowsTheMonthlyBudgetUntilSet() {
        val repository = repository()
        // With the default 5000 monthly budget, FOOD's unset budget is 0.3 of it, so 1500; after
        // 2000 is set it becomes 600.
        assertEquals(1500.0, repository.getCategoryBudget(ConsumptionCategory.FOOD), 0.001)
        repository.setMonthlyBudget(2000.0)
        // An explicitly set category budget stays at 80 whatever the monthly budget is.
        repository.setCategoryBudget(ConsumptionCategory.TRANSPORT, 80.0)
        val reopened = repository()
        assertEquals(2000.0, reopened.getMonthlyBudget(), 0.0)
        assertEquals(600.0, reopened.getCategoryBudget(ConsumptionCategory.FOOD), 0.001)
        assertEquals(80.0, reopened.getCategoryBudget(ConsumptionCategory.TRANSPORT), 0.0)
    }

    @Test
    fun shoppingListsAreActiveUntilEveryItemIsChecked() {
        val repository = repository()
        val groceries = ShoppingList(title = "菜", items = listOf(ShoppingItem(name = "米", estimatedPrice = 30.0, quantity = 2)))
        // A list with no items counts as completed, since none of its items is unchecked.
        val empty = ShoppingList(title = "空")
        repository.addShoppingList(groceries)
        repository.addShoppingList(empty)

        val reopened = repository()
        assertEquals(listOf(groceries, empty), reopened.getAllShoppingLists())
        assertEquals(listOf(groceries), reopened.getActiveShoppingLists())
        assertEquals(listOf(empty), reopened.getCompletedShoppingLists())

        // Once every item is checked, groceries moves from active to completed.
        val checked = groceries.copy(items = groceries.items.map { it.copy(isChecked = true) })
        reopened.updateShoppingList(checked)
        assertEquals(emptyList<ShoppingList>(), repository().getActiveShoppingLists())
        repository().deleteShoppingList(empty.id)
        assertEquals(listOf("菜"), repository().getCompletedShoppingLists().map { it.title })
    }

    @Test
    fun notesAreKeptByCategoryUpdatedAndDeleted() {
        val repository = repository()
        val note = ShoppingNote(title = "超市", tags = listOf("牛奶"))
        val trip = ShoppingNote(title = "车票", category = ConsumptionCategory.TRANSPORT)
        repository.addShoppingNote(note)
        repository.addShoppingNote(trip)
        repository().updateShoppingNote(note.copy(content = "周三打折"))

        val reopened = repository()
        assertEquals(listOf(trip), reopened.getShoppingNotesByCategory(ConsumptionCategory.TRANSPORT))
        // A note created without a category is expected under SHOPPING.
        assertEquals("周三打折", reopened.getShoppingNotesByCategory(ConsumptionCategory.SHOPPING).single().content)
        reopened.deleteShoppingNote(trip.id)
        assertEquals(listOf("超市"), repository().getAllShoppingNotes().map { it.title })
    }

    @Test
    fun starterItemsAreSavedOnTheirFirstChange() {
        val repository = repository()
        val starters = repository.getAllFrequentItems()
        assertEquals(8, starters.size)
        // Deleting index 7 after this leaves index 3 in place, so its count goes from 0 to 1.
        repository.incrementItemPurchaseCount(starters[3].id)
        repository.updateFrequentItem(starters[0].copy(isFavorite = true))
        repository.deleteFrequentItem(starters[7].id)
        repository.addFrequentItem(FrequentItem(name = "豆浆", category = ConsumptionCategory.FOOD, defaultPrice = 4.0))

        val reopened = repository()
        assertEquals(1, reopened.getAllFrequentItems()[3].purchaseCount)
        assertEquals(listOf("早餐"), reopened.getFavoriteItems().map { it.name })
        // One deletion and one addition keep the count at 8, and the new item comes last.
        assertEquals(8, reopened.getAllFrequentItems().size)
        assertEquals("豆浆", reopened.getAllFrequentItems().last().name)
    }
}
