package com.galberex.redstar.consumption.data

import java.util.UUID

/**
 * 收藏/常用消费条目模型
 */
data class FrequentItem(
    val id: String = UUID.randomUUID().toString(),
    val name: String,                          // 项目名称
    val category: ConsumptionCategory,         // 所属消费类别
    val defaultPrice: Double,                  // 默认单价
    val defaultQuantity: Int = 1,              // 默认数量
    val unit: String = "个",                   // 单位
    val shopName: String = "",                 // 店铺名称
    val isFavorite: Boolean = false,           // 是否收藏
    val purchaseCount: Int = 0,                // 累计购买次数
    val lastPurchaseDate: Long = 0L,           // 最近购买时间戳
    val tags: List<String> = emptyList(),      // 标签列表
    val imageUrl: String = "",                 // 图片路径（可选）
    val note: String = "",                     // 备注信息
    val createdAt: Long = System.currentTimeMillis() // 创建时间
) {
    /** 默认总价（单价 × 数量） */
    val totalValue: Double
        get() = defaultPrice * defaultQuantity
}
