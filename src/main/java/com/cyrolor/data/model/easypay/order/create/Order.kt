/*
 * Describes an order by service key, id, text description and Double amount.
 */
package com.cyrolor.data.model.easypay.order.create

data class Order(
        val serviceKey: String,
        val orderId: String,
        val description: String,
        val amount: Double
)
