/*
 * Serves region searches from a single in-memory copy of all regions, loaded from the server on
 * the first call. A mutex guards only the load-or-read step. Filtering and sorting run afterwards
 * on the shared list.
 */
package com.cyrolor.io.addresses.regions

import com.cyrolor.io.addresses.regions.impl.copyFilterAndSort
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.region.Region

import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.parallel.mutex.Mutex
import ic.struct.list.List

// All regions are loaded from the server once and then kept in memory
private var cache: List<Region>? = null

private val mutex = Mutex()

@Throws(
	IoException::class,
	PribeTorApiException::class,
	NotAuthorizedException::class,
	UnableToParseException::class,
	HttpException::class
)
fun getRegions(query: String): List<Region> {

	mutex.seize()

	val cachedCopy: List<Region> = try {

		// The server load runs while the mutex is held, so concurrent first calls wait instead of
		// fetching twice. If the load throws, cache stays null and the next call retries.
		cache ?: (getAllRegionsFromServer().also { cache = it })

	} finally {
		mutex.release()
	}

	return cachedCopy.copyFilterAndSort(query)

}
