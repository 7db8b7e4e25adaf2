/*
 * Cancels an order on the server, then drops the cached order history; the cache is cleared only
 * after the request call returns.
 */
package com.cyrolor.io.orders

import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest

import ic.base.annotations.Blocking
import ic.struct.map.finite.FiniteMap

import pribetor.orders.io.clearOrdersHistoryCache

@Blocking
fun cancelOrder(orderId: String) {
    sendAuthorizedPribeTorApiRequest(
        httpMethod = "GET",
        requestType = "DeleteOrder",
        params = FiniteMap(
            "ORDER" to orderId
        ),
    )

    clearOrdersHistoryCache()
}
