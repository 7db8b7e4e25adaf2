/*
 * Signs in with phone and password, then stores the returned session and profile and starts
 * analytics for the user. The server's data object must carry ACCOUNT_ID, TOKEN and FIO. Every key
 * is read before any state is written, so a missing one throws without touching stored state.
 */
package com.cyrolor.io.auth

import com.cyrolor.data.io.auth_old.impl.WebAuthApi
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.addresses.cities.old.setSavedCityId
import com.cyrolor.io.analytics.events.trackLogin
import com.cyrolor.io.analytics.user.trackUser
import com.cyrolor.io.auth.storage.savedPhoneNumber
import com.cyrolor.io.auth.storage.savedUserId
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.profile.storage.savedEmail
import com.cyrolor.io.profile.storage.savedFullName
import com.cyrolor.io.terms.setGdprAccepted
import com.cyrolor.model.outlet.Outlet
import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

@Throws(IoException::class, MessageException::class, HttpException::class, UnableToParseException::class, Exception::class)
fun loginWithPassword(phoneNumber: String, password: String) {
	// The header is "basic " plus the unwrapped Base64 of the UTF-8 string "phone:password", with
	// the phone passed through WebAuthApi.phoneWithoutCountryCode first.
	val data = sendPribeTorApiRequest(
		httpMethod = "GET",
		requestType = "PhoneAuthorization",
		headers = FiniteMap(
			"Authorization" to "basic ${
				android.util.Base64.encodeToString(
					"${WebAuthApi.phoneWithoutCountryCode(phoneNumber)}:$password".toByteArray(charset = Charsets.UTF_8),
					android.util.Base64.NO_WRAP
				)
			}"
		)
	).getAsJsonObjectOrNull("data") ?: JsonObject()

	val userId = data.getAsStringOrNull("ACCOUNT_ID") ?: throw RuntimeException("key: ACCOUNT_ID")
	val token = data.getAsStringOrNull("TOKEN") ?: throw RuntimeException("key: TOKEN")
	// EMAIL is optional, and a blank value is stored as null.
	val email = data.getAsStringOrNull("EMAIL")?.takeIf { it.isNotBlank() }
	val fullName = data.getAsStringOrNull("FIO") ?: throw RuntimeException("key: FIO")

	// The current outlet is cleared before the new session is saved, so no outlet from an earlier
	// session carries over.
	PribeTorPrefs.clearCurrentOutlet()
	savedUserId = userId
	PribeTorPrefs.putToken(token)
	savedPhoneNumber = phoneNumber
	savedEmail = email
	savedFullName = fullName
	// Signing in records GDPR as accepted.
	setGdprAccepted(true)
	trackUser(
		userId = userId,
		phoneNumber = phoneNumber
	)
	trackLogin()
	// The saved city is cleared only when the outlet list is non-null and has at least one entry.
	// A null or empty list keeps it.
	val outlets: List<Outlet>? = getOutlets(toSetFirstAsCurrent = false)
	if (outlets != null && outlets.length != 0L) {
		setSavedCityId(null)
	}
}
