/*
 * Builds a fixed sample order history after a blocking two-second pause. When outletId is given,
 * the map has that one key, mapped to a single-order list whose dates come from the current time.
 * A null outletId yields an empty map. Every other field is a constant placeholder, and the items
 * list is empty.
 */
package com.cyrolor.io.orders

import com.cyrolor.data.response.order.Order

import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.locale.currentLocale
import ic.util.text.time.formatTime
import ic.util.time.Time
import ic.util.time.duration.Duration

fun getMockOrdersHistory(outletId: String?): FiniteMap<String, List<Order>> {

    // This blocks the calling thread for 2000 ms, so callers wait for the pause before any result.
    sleep(Duration(2L * 1000))

    val ordersByOutletId: EditableMap<String, List<Order>> = DefaultEditableMap()

    // Without an outlet id, no entry is created, so callers get an empty map rather than an empty
    // list under a key.
    if (outletId != null) {
        ordersByOutletId.set(
            outletId,
            List(
                Order(
                    id = "12345",
                    locality = "CityName",
                    deliveryDate = Time(getCurrentEpochTimeMs()).formatTime("dd.MM.yyyy", currentLocale, false),
                    deliveryTime = "Delivery time",
                    pickupLocationAddressText = "House",
                    items = listOf(),
                    paymentDetails = "Order",
                    orderTime = Time(getCurrentEpochTimeMs()).formatTime("dd.MM.yyyy HH:mm", currentLocale, false),
                    tip = 123,
                    paymentType = "Payment type",
                    orderStatus = "InProgress",
                    deliveryLocationAddressText = "Street",
                    isTimeScheduled = false,
                    outletId = outletId,
                    isDelivery = false,
                    isActive = true
                )
            )
        )
    }

    return ordersByOutletId

}
