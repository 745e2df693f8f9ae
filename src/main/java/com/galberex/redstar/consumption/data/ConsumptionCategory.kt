/*
 * Defines the fixed set of spending categories, each with a display label, an icon resource name,
 * a hex colour and a reference budget share, plus a lookup from label back to category.
 */
package com.galberex.redstar.consumption.data

/**
 * 消费分类枚举
 */
enum class ConsumptionCategory(
    val displayName: String,
    val iconName: String,
    val colorHex: String,
    val budgetRatio: Float // 参考预算占比
) {
    FOOD("餐饮美食", "ic_category_food", "#FF7D31", 0.30f),
    TRANSPORT("交通出行", "ic_category_transport", "#2196F3", 0.15f),
    SHOPPING("购物消费", "ic_category_shopping", "#E91E63", 0.20f),
    ENTERTAINMENT("休闲娱乐", "ic_category_entertainment", "#9C27B0", 0.10f),
    HOUSING("居住物业", "ic_category_housing", "#4CAF50", 0.15f),
    MEDICAL("医疗健康", "ic_category_medical", "#F44336", 0.05f),
    EDUCATION("教育培训", "ic_category_education", "#00BCD4", 0.05f),
    COMMUNICATION("通讯网络", "ic_category_communication", "#FF9800", 0.03f),
    INVESTMENT("投资理财", "ic_category_investment", "#795548", 0.10f),
    OTHER("其他支出", "ic_category_other", "#757575", 0.05f);
    
    companion object {
        /**
         * Compares against displayName, not the constant name: fromName("餐饮美食") gives FOOD, while
         * fromName("FOOD") or any unknown text falls back to OTHER.
         */
        fun fromName(name: String): ConsumptionCategory {
            return values().find { it.displayName == name } ?: OTHER
        }
    }
}
