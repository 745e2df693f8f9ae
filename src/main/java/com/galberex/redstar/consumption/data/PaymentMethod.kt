/*
 * Ways a record was paid, each with its label for the form.
 */
package com.galberex.redstar.consumption.data

/**
 * 支付方式
 */
enum class PaymentMethod(val displayName: String) {
    CASH("现金"),
    WECHAT("微信"),
    ALIPAY("支付宝"),
    BANK_CARD("银行卡")
}
