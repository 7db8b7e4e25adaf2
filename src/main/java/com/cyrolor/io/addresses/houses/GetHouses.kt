/*
 * Caches the full house list per region, city and street, and returns it narrowed by a number
 * query.
 */
package com.cyrolor.io.addresses.houses

import com.cyrolor.io.addresses.houses.impl.copyFilterAndSort
import com.cyrolor.model.address.house.House
import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

private val mutex = Mutex()

private val cache: EditableMap<Triple<String, String, String>, List<House>> = DefaultEditableMap()

fun getHouses(regionId: String, cityId: String, streetId: String, query: String): List<House> {

    val key = Triple(regionId, cityId, streetId)

    // The lock covers both the lookup and the server fetch, so concurrent callers for an uncached
    // key wait and the list is fetched once. A failed fetch caches nothing, and the finally still
    // releases the lock.
    mutex.seize()

    val houses = try {

        cache[key] ?: getAllHousesFromServer(regionId, cityId, streetId).also { cache[key] = it }

    } finally {

        mutex.release()

    }

    return houses.copyFilterAndSort(query)

}
