/*
 * Looks up cities in a region that match a text query, caching raw server results in a
 * process-wide map guarded by a mutex. Queries under three characters return an empty list without
 * any request. Longer queries share one cache entry per region and three-character prefix, and the
 * full query is then applied to the cached list through copyFilterAndSort.
 */
package com.cyrolor.io.addresses.cities

import com.cyrolor.io.addresses.cities.impl.copyFilterAndSort
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.city.City

import ic.base.strings.ext.getSubstring
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

@Throws(
    IoException::class,
    PribeTorApiException::class,
    NotAuthorizedException::class,
    UnableToParseException::class,
    HttpException::class
)
fun getCities(regionId: String, query: String): List<City> {

    if (query.length < 3) return List()

    // Server results are cached per region and the first three characters of the query
    val query3 = query.getSubstring(0, 3)

    // For example, "Kyiv" and "Kyi" in region "5" both map to the key ("5", "Kyi").
    val cacheKey = Pair(regionId, query3)

    // The server call runs while the mutex is held, so a second caller missing the same key waits
    // and then finds the stored entry; a failed request stores nothing, and the finally block
    // still releases the mutex.
    mutex.seize()

    val list: List<City> = try {

        cache.get(cacheKey) ?: getCitiesFromServer(
            regionId = regionId,
            query = query3
        ).also {
            cache.set(cacheKey, it)
        }

    } finally {
        mutex.release()
    }

    return list.copyFilterAndSort(query)

}

private val mutex = Mutex()

private val cache: EditableMap<Pair<String, String>, List<City>> = DefaultEditableMap()
