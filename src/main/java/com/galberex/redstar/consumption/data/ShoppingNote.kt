package com.galberex.redstar.consumption.data

import java.util.UUID

/**
 * 购物笔记
 */
data class ShoppingNote(
    val id: String = UUID.randomUUID().toString(),
    val title: String,                                    // 标题
    val content: String = "",                             // 内容
    val category: ConsumptionCategory = ConsumptionCategory.SHOPPING, // 分类
    val tags: List<String> = emptyList(),                 // 标签
    val images: List<String> = emptyList(),               // 图片
    val rating: Float = 0f,                               // 评分
    val createdAt: Long = System.currentTimeMillis(),     // 创建时间
    val updatedAt: Long = System.currentTimeMillis()      // 更新时间
)
