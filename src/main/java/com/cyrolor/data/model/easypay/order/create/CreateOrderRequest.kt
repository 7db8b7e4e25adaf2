/*
 * Wraps exactly one Order as the body of an order-creation request.
 */
package com.cyrolor.data.model.easypay.order.create

data class CreateOrderRequest(val order: Order)
