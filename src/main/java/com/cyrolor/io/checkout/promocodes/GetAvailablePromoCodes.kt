/*
 * Fetches the current outlet's promo codes with an authorized GET request and turns each object in
 * the response's data array into a PromoCode. Entries without a PROMO_CODE string are dropped
 * through Skip, and a missing NAME becomes an empty string.
 */
package com.cyrolor.io.checkout.promocodes

import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.io.outlets.get.getCurrentOutlet
import com.cyrolor.model.checkout.PromoCode

import ic.base.escape.skip.Skip
import ic.base.throwables.UnableToParseException
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse

fun getAvailablePromoCodes(): List<PromoCode> {

	val response = sendAuthorizedPribeTorApiRequest(
		httpMethod = "GET",
		requestType = "GetPromoCodesByOutlet",
		params = FiniteMap(
			"OUTLET_ID" to getCurrentOutlet().outletId
		),
	)

	// A missing data field counts as an empty array, so the function then returns an empty list
	// instead of failing.
	val ja = response.getAsJsonArrayOrNull("data") ?: JsonArray()

	val promoCodes: EditableList<PromoCode> = DefaultEditableList()

	val length = ja.length
	for (index in 0L until length) {
		val jv = ja[index]
		try {
			jv as JsonObject
			// The first argument is the entry's one-based position in the response, so skipped
			// entries leave gaps: if entry 0 lacks PROMO_CODE, the next code gets 2.
			promoCodes.add(
				PromoCode(
					index + 1,
					jv.run { getAsStringOrNull("PROMO_CODE") } ?: throw Skip.instance,
					jv.run { getAsStringOrNull("NAME") } ?: "",
					jv.run { getAsStringOrNull("VALIDITY_PERIOD") }?.let { date ->
						try {
							Time.parseOrThrowUnableToParse(date, "yyyy-MM-dd", Locale.british)
						} catch (_: UnableToParseException) {
							// A date that does not parse as yyyy-MM-dd only clears the validity
							// date, and the promo code is still kept.
							null
						}
					},
					jv.run { getAsStringOrNull("DESCRIPTION") },
					jv.run { getAsStringOrNull("IMAGE") },
				)
			)
		} catch (_: Skip) {
			// Skip invalid promo code
		}
	}


	return promoCodes
}
