/*
 * Sealed outcome of an order history load: auth required, a list of orders, or an error message.
 */
package com.cyrolor.data.model

import pribetor.orders.model.Order

sealed class OrdersHistoryState {
    object NeedAuth : OrdersHistoryState()
    data class Success(val ordersHistory: List<Order>) : OrdersHistoryState()
    data class Error(val errorMessage: String) : OrdersHistoryState()
}
