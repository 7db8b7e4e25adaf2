package com.cyrolor.extensions

/**
 * The payment types an order carries in PAYMENT_TYPE, by their server names: the PAYSYSTEM the
 * order was placed with, or NONCASH for a card.
 */
enum class PaymentType(val type: String) {
    PAY_SYSTEM_CASH("CASH"),
    CARD("NONCASH"),
    PAY_SYSTEM_INVOICE("INVOICE"),
    EASYPAY("EASYPAY"),
    PAY_SYSTEM_VELVETEC("VELVETEC"),
}
