/*
 * Looks up the city whose id is saved, returning null when no id is saved or when the saved id is
 * not in the city list.
 */
package com.cyrolor.io.addresses.cities.old

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.model.address.city.old.OldCity

import ic.base.escape.skip.Skip
import ic.base.throwables.MessageException
import ic.parallel.mutex.Mutex

private val mutex = Mutex()

@Throws(
	IoException::class,
	MessageException::class,
	Exception::class
)
fun getCurrentCityOrNull(): OldCity? {
	val currentCityId = getSavedCityId() ?: return null
	var result: OldCity? = null
	try {
		// Same first-match search as getCityById, but a miss returns null instead of throwing.
		getAllCities().forEach { city ->
			if (city.cityId == currentCityId) {
				result = city
				// Stops the iteration at the first match
				throw Skip.instance
			}
		}
	} catch (skip: Skip) {}
	return result
}
