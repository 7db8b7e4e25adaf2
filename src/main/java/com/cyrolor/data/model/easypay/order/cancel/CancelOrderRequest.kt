/*
 * Identifies an order and its integer transaction id for cancellation.
 */
package com.cyrolor.data.model.easypay.order.cancel

data class CancelOrderRequest(
        val serviceKey: String,
        val orderId: String,
        val transactionId: Int
)
