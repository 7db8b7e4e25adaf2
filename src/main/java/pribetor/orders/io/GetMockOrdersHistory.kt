/*
 * Returns a placeholder order history in the same address-id-to-orders map shape as
 * getOrdersHistoryFromServer, after a fixed delay. For a non-null outletId the map holds one key,
 * outletId, with four orders numbered 1 to 4, all in DeliveryInProgress and dated with the current
 * time. A null outletId yields an empty map.
 */
package pribetor.orders.io

import ic.base.escape.skip.Skip
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time
import ic.util.time.duration.Duration
import ic.util.time.ext.toString

import pribetor.orders.model.Order
import pribetor.orders.model.OrderStatus

fun getMockOrdersHistory(outletId: String?): FiniteMap<String, List<Order>> {
    // Waits Duration(2L * 1000) before building anything, so every call pays this delay, including
    // one with a null outletId.
    sleep(Duration(2L * 1000))
    val map: EditableMap<String, List<Order>> = DefaultEditableMap()
    // With no outlet there is no key to file orders under, so the map is returned empty.
    if (outletId != null) {
        val list: EditableList<Order> = DefaultEditableList()
        for (i in 1..4) {
            // A Skip thrown while building one order drops only that order, so the list can hold
            // fewer than four entries.
            try {
                list.add(Order(
                    orderId = i.toString(),
                    city = "CityName",
                    deliveryDateString = Time(getCurrentEpochTimeMs()).toString("dd.MM.yyyy"),
                    deliveryTimeString = "Delivery time",
                    house = "House",
                    items = emptyList(),
                    order = "Order",
                    orderDate = Time(getCurrentEpochTimeMs()).toString("dd.MM.yyyy HH:mm"),
                    orderEval = 123,
                    paymentType = "Payment type",
                    statusStr = "InProgress",
                    status = OrderStatus.DeliveryInProgress,
                    estimatedArrivalTimeStr = null,
                    street = "Street",
                    isPickup = false,
                    addressId = outletId,
                    isOrderNeedToBeEvaluated = false,
                    toRate = true
                ))
            } catch (skip: Skip) {}
        }
        // outletId becomes both the map key and each order's addressId, so lookups by the
        // requested outlet find this list.
        map.set(outletId, list)
    }
    return map
}
