/*
 * Finds a city by id in the cached list from getAllCities, which may trigger the server fetch on
 * first use.
 */
package com.cyrolor.io.addresses.cities.old

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.city.old.OldCity

import ic.base.escape.skip.Skip
import ic.base.throwables.MessageException
import ic.network.http.HttpException

@Throws(
	NotAuthorizedException::class,
	IoException::class,
	HttpException::class,
	MessageException::class,
	Exception::class
)
fun getCityById(cityId: String) : OldCity {
	var result: OldCity? = null
	try {
		// Skip is thrown to leave forEach at the first match and is caught right after, so with
		// duplicate ids the first one wins.
		getAllCities().forEach { city ->
			if (city.cityId == cityId) {
				result = city
				// Stops the iteration at the first match
				throw Skip.instance
			}
		}
	} catch (skip: Skip) {}
	// When no id matches, the call ends in a plain RuntimeException rather than returning null.
	return result ?: throw RuntimeException()
}
