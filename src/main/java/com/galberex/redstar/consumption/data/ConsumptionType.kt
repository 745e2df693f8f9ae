/*
 * Record kinds, each with the label shown in the record form.
 */
package com.galberex.redstar.consumption.data

/**
 * 消费类型
 */
enum class ConsumptionType(val displayName: String) {
    EXPENSE("支出"),
    INCOME("收入"),
    REFUND("退款"),
    TRANSFER("转账")
}
