/*
 * Signs in with a phone number and SMS code, then applies the same session, profile, analytics and
 * outlet steps as the password flow. The request must return ACCOUNT_ID, TOKEN and FIO inside
 * data, and any missing key throws before stored state changes.
 */
package com.cyrolor.io.auth

import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.addresses.cities.old.setSavedCityId
import com.cyrolor.io.analytics.events.trackLogin
import com.cyrolor.io.analytics.user.trackUser
import com.cyrolor.io.auth.storage.savedUserId
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.profile.storage.savedEmail
import com.cyrolor.io.profile.storage.savedFullName
import com.cyrolor.io.terms.setGdprAccepted
import com.cyrolor.model.outlet.Outlet
import ic.base.annotations.Blocking
import ic.base.strings.ext.startsWith
import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

/**
 * Same flow as loginWithPassword, but the phone and code go in a POST body, and the phone is saved
 * through PribeTorPrefs.putPhone.
 */
@Blocking
@Throws(IoException::class, MessageException::class, HttpException::class, UnableToParseException::class, Exception::class)
fun loginWithSmsCode(phoneNumber: String, smsCode: String) {
	val data = sendPribeTorApiRequest(
		httpMethod = "POST",
		requestType = "SmsAuth",
		params = FiniteMap(
			"PHONE" to phoneNumber.let {
				// A "+380" prefix loses only its first three characters, so "+380001112233"
				// becomes "0001112233". Other input is sent unchanged.
				if (it.startsWith("+380")) it.substring(3) else it
			},
			"SMS_CODE" to smsCode
		)
	).getAsJsonObjectOrNull("data") ?: JsonObject()

	val userId = data.getAsStringOrNull("ACCOUNT_ID") ?: throw RuntimeException("key: ACCOUNT_ID")
	val token = data.getAsStringOrNull("TOKEN") ?: throw RuntimeException("key: TOKEN")
	// An absent or blank EMAIL is saved as null and does not fail the login.
	val email = data.getAsStringOrNull("EMAIL")?.takeIf { it.isNotBlank() }
	val fullName = data.getAsStringOrNull("FIO") ?: throw RuntimeException("key: FIO")

	// The old outlet is cleared first, and then id, token, phone and profile are written in order.
	PribeTorPrefs.clearCurrentOutlet()
	savedUserId = userId
	PribeTorPrefs.putToken(token)
	// The phone is saved exactly as passed in, prefix included, not in the shortened form sent to
	// the server.
	PribeTorPrefs.putPhone(phoneNumber)
	savedEmail = email
	savedFullName = fullName
	setGdprAccepted(true)
	// Analytics receive the new user id here, and trackUser turns the phone into digits for
	// Reteno.
	trackUser(
		userId = userId,
		phoneNumber = phoneNumber
	)
	trackLogin()
	// A null or empty outlet list leaves the saved city id as it is.
	val outlets: List<Outlet>? = getOutlets(toSetFirstAsCurrent = false)
	if (outlets != null && outlets.length != 0L) {
		setSavedCityId(null)
	}
}
