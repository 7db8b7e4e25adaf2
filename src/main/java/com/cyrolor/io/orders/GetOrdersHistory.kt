/*
 * Returns the user's order history for one outlet, or for every outlet when the id is null, from
 * an in-memory cache that counts as stale eleven minutes after its last fill. On a miss it fetches
 * from the server, stores the result per outlet and sets the just-rated order id to null. Orders
 * registered through addOrderToHistoryCache are then merged in front, and delivery date and time
 * may be overridden per order. One mutex covers the cache, its timestamp and the added orders.
 */
package com.cyrolor.io.orders

import com.cyrolor.data.response.order.Order
import com.cyrolor.io.auth.isAuthorized
import com.cyrolor.io.orders.rate.setJustRatedOrderId2
import com.cyrolor.io.outlets.storage.getSavedOutletId
import ic.parallel.mutex.Mutex
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.plus
import ic.struct.list.ext.copy.copyJoinListOfLists
import ic.struct.list.ext.copy.copyToEditableList
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.values
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time
import ic.util.time.duration.Duration

fun getOrdersHistory(
    outletId: String? = getSavedOutletId()
): List<Order> {

    // Unauthorized users get an empty list without touching the cache, the mutex or the network.
    if (!isAuthorized()) return List()

    mutex.seize()

    try {

        // Null when the cache is stale; a null outletId also misses here, because putIntoCache
        // only ever stores non-null outlet keys taken from the server reply.
        var ordersHistory = getFromCache(outletId)

        if (ordersHistory == null) {

            val ordersHistoryFromServer = getOrdersHistoryFromServer(outletId)

            putIntoCache(ordersHistoryFromServer)

            setJustRatedOrderId2(null)

            ordersHistory =
                if (outletId == null) {
                    // With no outlet given, the per-outlet lists are concatenated into one list.
                    ordersHistoryFromServer.values.copyToList().copyJoinListOfLists()
                }
                else {
                    ordersHistoryFromServer[outletId] ?: List()
                }

        }

        // Copied so that added orders can be inserted without changing the list held in the cache.
        ordersHistory = ordersHistory.copyToEditableList()

        val addedOrders = getAddedOrdersByOutletId(outletId)

        for (addedIndex in 0 until addedOrders.length) {

            val order = addedOrders[addedIndex]

            var alreadyInList = false

            for (i in 0 until ordersHistory.length) {
                if (
                    ordersHistory[i].orderId == order.orderId
                ) {
                    alreadyInList = true
                    break
                }
            }

            if (!alreadyInList) {
                // Inserting at the front reverses the adding order: added A then B gives B, A,
                // followed by the fetched orders.
                ordersHistory.insert(0, order)
            }

        }

        val ordersHistoryWithChangedDeliveryTime: EditableList<Order> = DefaultEditableList()

        for (i in 0 until ordersHistory.length) {

            val order = ordersHistory[i]

            // A null result keeps the order's own date and time, and each half of the pair falls
            // back on its own.
            val changedDeliveryTime = getChangedDeliveryTime(
                order.order.orEmpty()
            )

            ordersHistoryWithChangedDeliveryTime.add(
                order.copy(
                    deliveryDateString = changedDeliveryTime?.first ?: order.deliveryDateString,
                    deliveryTimeString = changedDeliveryTime?.second ?: order.deliveryTimeString
                )
            )

        }

        return ordersHistoryWithChangedDeliveryTime

    }
    finally {
        mutex.release()
    }

}

/**
 * 11 * 60 * 1000 = 660000 ms, i.e. eleven minutes.
 */
private val cacheExpiringDuration = Duration(11L * 60 * 1000)

/**
 * Starting at the epoch makes the first lookup count as expired.
 */
private var cacheLastChangeTime = Time.EpochStart

private fun getFromCache(
    outletId: String?
): List<Order>? {
    return if (Duration(getCurrentEpochTimeMs() - cacheLastChangeTime.epochMs) < cacheExpiringDuration) {
        cache[outletId]
    } else null
}

private fun putIntoCache(ordersHistory: FiniteMap<String, List<Order>>) {
    ordersHistory.keys.forEach { outletId ->
        cache[outletId] = ordersHistory[outletId]!!
    }
    cacheLastChangeTime = Time(getCurrentEpochTimeMs())
}

fun clearOrdersHistoryCache() {
    // The timestamp is left as it is, so until it expires lookups find an empty map and fall
    // through to the server anyway.
    cache.empty()
    addedOrdersByOutletId.empty()
}

private val cache: EditableMap<String?, List<Order>> = DefaultEditableMap()

private fun getAddedOrdersByOutletId(outletId: String?): List<Order> {
    return addedOrdersByOutletId[outletId] ?: List()
}

fun addOrderToHistoryCache(outletId: String?, order: Order) {
    mutex.seize()
    try {
        // Orders accumulate per outlet key; an order added twice is stored twice, but the merge in
        // getOrdersHistory inserts only the first and skips the second by its orderId.
        addedOrdersByOutletId[outletId] = (addedOrdersByOutletId[outletId] ?: List()).plus(order)
    }
    finally {
        mutex.release()
    }
}

private val addedOrdersByOutletId = DefaultEditableMap<String?, List<Order>>()

private val mutex = Mutex()
