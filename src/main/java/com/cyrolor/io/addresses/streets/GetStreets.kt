/*
 * Looks up streets for a region and city through an in-memory cache keyed on the first three
 * characters of the query, then narrows the cached list with the full query through
 * copyFilterAndSort. Cache misses are fetched with getStreetsFromServer while the mutex is held.
 */
package com.cyrolor.io.addresses.streets

import com.cyrolor.io.addresses.streets.impl.copyFilterAndSort
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.street.Street

import ic.base.strings.ext.getSubstring
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

private val mutex = Mutex()


/**
 * Keys are (regionId, cityId, first three query characters). Values are the server's deduplicated
 * list for that prefix. Nothing here ever removes an entry.
 */
private val cache : EditableMap <Triple <String, String, String>, List <Street.Existing>> = DefaultEditableMap()


@Throws(
	IoException::class,
	PribeTorApiException::class,
	NotAuthorizedException::class,
	UnableToParseException::class,
	HttpException::class
)
fun getStreets (
	regionId: String,
	cityId: String,
	query: String
): List <Street.Existing> {
	// Queries shorter than three characters return an empty list without touching the cache or the
	// server.
	if (query.length < 3) {
		return List()
	}
	// For example, "Shevch" and "Shev" both become "She", so they share one cache entry and one
	// request. Each call still filters by its own full query.
	val queryTrimmed = query.getSubstring(0, 3)
	val key = Triple(regionId, cityId, queryTrimmed)
	// The lock is held across the server call, so concurrent misses on any key wait instead of
	// sending requests in parallel. A fetch that throws stores nothing, and finally still releases
	// the lock.
	mutex.seize()
	val obtainedFromCache = try {
		cache.get(key) ?: run {
			val obtainedFromServer = getStreetsFromServer(regionId, cityId, queryTrimmed)
			cache.set(key, obtainedFromServer)
			obtainedFromServer
		}
	} finally {
		mutex.release()
	}
	return obtainedFromCache.copyFilterAndSort(query)
}
