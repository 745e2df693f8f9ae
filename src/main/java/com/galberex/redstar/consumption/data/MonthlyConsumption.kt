/*
 * Rolls one month's daily records into totals that are recomputed on every read: expense and
 * income are summed per day, balance is income minus expense, and budget progress is expense over
 * budget, capped at 1, or 0 when budget is not positive.
 */
package com.galberex.redstar.consumption.data

/**
 * 月度消费汇总模型
 */
data class MonthlyConsumption(
    val yearMonth: String,
    val dailyData: List<DailyConsumption> = emptyList(),
    val budget: Double = 5000.0                 // 月预算
) {
    /** 月总支出 */
    val totalExpense: Double
        get() = dailyData.sumOf { it.totalExpense }

    /** 月总收入 */
    val totalIncome: Double
        get() = dailyData.sumOf { it.totalIncome }

    /** 月度结余 */
    val balance: Double
        get() = totalIncome - totalExpense

    /** 预算进度 (0.0 ~ 1.0) */
    val budgetProgress: Float
        get() = if (budget > 0) (totalExpense / budget).toFloat().coerceAtMost(1f) else 0f

    /** 按类别汇总的金额 */
    val categoryBreakdown: Map<ConsumptionCategory, Double>
        get() {
            // Sums each category across days, so 30.0 on one day and 20.0 on another gives 50.0.
            val result = mutableMapOf<ConsumptionCategory, Double>()
            dailyData.forEach { daily ->
                daily.categoryBreakdown.forEach { (cat, amount) ->
                    result[cat] = (result[cat] ?: 0.0) + amount
                }
            }
            // Categories missing from every day are absent, not mapped to 0.0.
            return result
        }

    /** 记录天数 */
    val dayCount: Int
        get() = dailyData.size
}
