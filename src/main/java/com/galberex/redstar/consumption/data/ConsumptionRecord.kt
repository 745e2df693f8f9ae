/*
 * Holds one spending entry as an immutable value. Fields not supplied are filled at construction:
 * a random UUID id, the current time and date, and originalAmount equal to amount. The timestamp
 * and the date string get their defaults separately, so passing only one of them leaves the other
 * at the current moment.
 */
package com.galberex.redstar.consumption.data

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * 消费记录数据类
 */
data class ConsumptionRecord(
    val id: String = UUID.randomUUID().toString(),
    val amount: Double,                    // 消费金额
    val category: ConsumptionCategory,     // 消费分类
    val type: ConsumptionType,             // 消费类型
    val description: String = "",          // 消费描述
    val shopName: String = "",             // 商家名称
    val location: String = "",             // 消费地点
    val paymentMethod: PaymentMethod = PaymentMethod.CASH, // 支付方式
    val isEssential: Boolean = true,       // 是否为必要支出
    val tags: List<String> = emptyList(),  // 标签
    val images: List<String> = emptyList(), // 相关图片
    val timestamp: Long = System.currentTimeMillis(), // 消费时间戳
    val date: String = getCurrentDate(),   // 消费日期（YYYY-MM-DD格式）
    val note: String = "",                 // 备注信息
    val discount: Double = 0.0,            // 优惠金额
    val originalAmount: Double = amount    // 原价（折扣前金额）
) {
    companion object {
        /**
         * Formats the current moment as year-month-day under the default locale, building a new
         * SimpleDateFormat on every call so no formatter instance is shared.
         */
        fun getCurrentDate(): String {
            return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        }
    }
}
