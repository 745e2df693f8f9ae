package com.galberex.redstar.consumption.data

import java.util.UUID

/**
 * 购物清单
 */
data class ShoppingList(
    val id: String = UUID.randomUUID().toString(),
    val title: String,                          // 清单标题
    val items: List<ShoppingItem> = emptyList(), // 清单商品
    val createdAt: Long = System.currentTimeMillis(), // 创建时间
    val updatedAt: Long = System.currentTimeMillis()  // 更新时间
) {
    /** 已勾选数量 */
    val checkedItems: Int
        get() = items.count { it.isChecked }

    /** 商品总数 */
    val totalItems: Int
        get() = items.size

    /** 完成进度 (0.0 ~ 1.0) */
    val progress: Float
        get() = if (totalItems > 0) checkedItems.toFloat() / totalItems else 0f

    /** 预计总花费（单价 × 数量） */
    val totalEstimatedCost: Double
        get() = items.sumOf { it.estimatedPrice * it.quantity }
}

/**
 * 购物清单中的商品
 */
data class ShoppingItem(
    val id: String = UUID.randomUUID().toString(),
    val name: String,                  // 商品名称
    val estimatedPrice: Double = 0.0,  // 预计单价
    val quantity: Int = 1,             // 数量
    val isChecked: Boolean = false     // 是否已买
)
