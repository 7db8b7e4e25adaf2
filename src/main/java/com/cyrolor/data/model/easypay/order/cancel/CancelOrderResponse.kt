/*
 * Holds a cancellation result: original and refund transaction ids, amount, payment state as plain
 * text, and a nullable error.
 */
package com.cyrolor.data.model.easypay.order.cancel

data class CancelOrderResponse(
        val merchantKey: String,
        val transactionId: Int,
        val refundTransactionId: Int,
        val orderId: String,
        val amount: Double,
        val paymentState: String,
        val error: String?
)
