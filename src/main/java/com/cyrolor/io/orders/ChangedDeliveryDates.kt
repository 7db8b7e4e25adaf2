/*
 * Keeps in memory, for the life of the process, the date and time last set for each order id. One
 * mutex guards every read and write, and setting an order again replaces its previous pair.
 */
package com.cyrolor.io.orders

import ic.parallel.mutex.Mutex
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

private val mutex = Mutex()

private val changedDeliveryDates: EditableMap<String, Pair<String, String>> = DefaultEditableMap()

fun getChangedDeliveryTime(orderId: String): Pair<String, String>? {
    mutex.seize()
    try {
        return changedDeliveryDates[orderId]
    } finally {
        mutex.release()
    }
}

fun setChangedDeliveryTime(orderId: String, date: String, time: String) {
    mutex.seize()
    try {
        changedDeliveryDates[orderId] = date to time
    } finally {
        mutex.release()
    }
}
