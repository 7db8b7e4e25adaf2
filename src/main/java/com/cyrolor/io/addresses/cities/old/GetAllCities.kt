/*
 * Returns the city list, fetching it from the server on the first call and serving it from a
 * file-level cache afterwards.
 */
package com.cyrolor.io.addresses.cities.old

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.model.address.city.old.OldCity

import ic.base.throwables.MessageException
import ic.parallel.mutex.Mutex
import ic.struct.list.List

@Throws(
	IoException::class,
	MessageException::class,
	Exception::class
)
fun getAllCities(): List<OldCity> {
	// The lock is held across the fetch, so concurrent first callers wait and only one request is
	// sent. A failed fetch leaves the cache null, so the next call retries.
	mutex.seize()
	try {
		return cache ?: getAllCitiesFromServer().also { cities ->
			cache = cities
		}
	} finally {
		mutex.release()
	}
}

private var cache: List<OldCity>? = null

private val mutex = Mutex()
