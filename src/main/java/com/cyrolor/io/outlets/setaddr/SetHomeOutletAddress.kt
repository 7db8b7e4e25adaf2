/*
 * Sends a changed delivery address for one outlet to the PribeTor API, then refreshes the local
 * outlet data. It reads the saved phone number first and fails before any request when none is
 * stored. The street goes out either as an id or as free text, depending on its subtype. Three API
 * error codes are turned into outlet-creation exceptions. Both outlet caches are cleared and the
 * outlets are reloaded only after the request succeeds.
 */
package com.cyrolor.io.outlets.setaddr

import com.cyrolor.io.auth.storage.getSavedPhoneNumber
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.io.outlets.create.DeliveryImpossibleException
import com.cyrolor.io.outlets.create.RequestCreatedException
import com.cyrolor.io.outlets.get.clearOutletsCache
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.outlets.getaddr.clearOutletsAddressesCache
import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.street.Street
import ic.base.annotations.Blocking
import ic.base.strings.ext.getSubstring
import ic.base.strings.ext.startsWith
import ic.util.code.json.JsonObject

@Blocking
@Throws(NotAuthorizedException::class, IoException::class, PribeTorApiException::class, Exception::class)
fun setHomeOutletAddress(
	outletId: String,
	region: Region,
	city: City,
	street: Street,
	houseNumber: String,
	entrance: String?,
	floor: String?,
	apartment: String,
	intercomCode: String?,
	hasLift: Boolean
) {
	val phoneNumber: String = getSavedPhoneNumber() ?: throw NotAuthorizedException()

	// A leading "+380" loses its first three characters, so "+380501234567" becomes "0501234567".
	// Any other number is sent unchanged.
	val phone: String = when {
		phoneNumber.startsWith("+380") -> phoneNumber.getSubstring(3, phoneNumber.length)
		else -> phoneNumber
	}

	try {
		// Exactly one of STREET_ID and STREET_TEXT is filled: Existing sends its id and Custom
		// sends its fullName, and the other key is null.
		sendAuthorizedPribeTorApiRequest(
			httpMethod = "POST",
			requestType = "ChangeAddress",
			bodyJson = JsonObject(
				"PHONE" to phone,
				"OUTLET_ID" to outletId,
				"REGION_ID" to region.id,
				"DISTRICT_ID" to city.districtId,
				"CITY_ID" to city.id,
				"STREET_ID" to (street as? Street.Existing)?.id,
				"STREET_TEXT" to (street as? Street.Custom)?.fullName,
				"HOUSE" to houseNumber,
				"ENTRANCE" to entrance,
				"FLOOR" to floor,
				"APARTMENT" to apartment,
				"INTERCOM" to intercomCode,
				"LIFT" to hasLift,
			),
		)
	} catch (e: PribeTorApiException) {
		// Any other code is rethrown unchanged. Because every exception leaves the function here,
		// the caches below stay untouched on failure.
		when (e.code) {
			701 -> throw DeliveryImpossibleException
			702, 711 -> throw RequestCreatedException
			else -> throw e
		}
	}

	// Both caches are cleared before getOutlets is called. Reordering these calls would let that
	// call run against the old cache contents.
	clearOutletsCache()
	clearOutletsAddressesCache()
	getOutlets()
}
