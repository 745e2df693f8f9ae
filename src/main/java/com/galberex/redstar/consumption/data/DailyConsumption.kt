/*
 * Carries one day's totals and breakdowns as plain values and computes the average, balance and
 * essential share each time they are read.
 */
package com.galberex.redstar.consumption.data

/**
 * 每日消费汇总
 */
data class DailyConsumption(
    val date: String,                      // 日期
    val totalExpense: Double = 0.0,        // 总支出
    val totalIncome: Double = 0.0,         // 总收入
    val recordCount: Int = 0,              // 记录数量
    val categoryBreakdown: Map<ConsumptionCategory, Double> = emptyMap(), // 分类统计
    val paymentBreakdown: Map<PaymentMethod, Double> = emptyMap(),       // 支付方式统计
    val essentialAmount: Double = 0.0,     // 必要支出
    val nonEssentialAmount: Double = 0.0   // 非必要支出
) {
    /**
     * For example, 150.0 over 3 records gives 50.0, and zero records gives 0.0.
     */
    val averagePerRecord: Double
        get() = if (recordCount > 0) totalExpense / recordCount else 0.0
    
    val balance: Double
        get() = totalIncome - totalExpense
    
    /**
     * For example, 60.0 essential out of 200.0 total gives 0.3, and no expense gives 0.
     */
    val essentialRatio: Float
        get() = if (totalExpense > 0) (essentialAmount / totalExpense).toFloat() else 0f
}
