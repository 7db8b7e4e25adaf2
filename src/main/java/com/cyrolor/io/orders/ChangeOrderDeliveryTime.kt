/*
 * Changes an order's delivery or pickup time on the server after checking that the slot is still
 * offered. Once the request returns, it records the new date and time locally.
 */
package com.cyrolor.io.orders

import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.io.deliverytime.isDeliveryTimeStillAvailable

import ic.base.throwables.NotExistsException
import ic.struct.map.finite.FiniteMap

fun changeOrderDeliveryTime(
    orderId2: String,
    date: String,
    time: String,
    isPickup: Boolean
) {
    val isAlreadyInactual = !isDeliveryTimeStillAvailable(
        dateAndTime = date to time,
        isPickup = isPickup
    )
    // Throws NotExistsException when the chosen slot is no longer available, so no server request
    // is made.
    if (isAlreadyInactual) {
        throw NotExistsException
    }

    sendAuthorizedPribeTorApiRequest(
        httpMethod = "POST",
        requestType = "ChangeOrderTime",
        params = FiniteMap(
            "ORDER_ID" to orderId2,
            "DATE" to date,
            "TIME" to time
        ),
    )

    setChangedDeliveryTime(
        orderId = orderId2,
        date = date,
        time = time
    )
}
