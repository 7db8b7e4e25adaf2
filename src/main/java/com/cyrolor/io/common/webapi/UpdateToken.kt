/*
 * Refreshes the stored auth token by sending the UpdateToken request with the saved phone number
 * and current token, then saving the returned data.TOKEN. A file-private mutex makes callers take
 * turns, and lastUpdatedAt is read and written only under that mutex, which limits refreshes to
 * one per minute.
 */
package com.cyrolor.io.common.webapi

import com.cyrolor.data.io.auth_old.impl.WebAuthApi
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.parallel.mutex.Mutex
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.time.Time
import ic.util.time.duration.Duration

private val mutex = Mutex()
/**
 * Starting at the epoch start means the first call is never skipped.
 */
private var lastUpdatedAt: Time = Time.EpochStart

@Throws(IoException::class, HttpException::class, UnableToParseException::class)
fun updateToken() {
	mutex.seize()
	try {
		// Skip if the token was updated less than a minute ago
		if (Duration(getCurrentEpochTimeMs() - lastUpdatedAt.epochMs) < Duration(1L * 60 * 1000)) return
		// A missing "data" is treated as an empty object, so a missing data or TOKEN both end in
		// UnableToParseException. lastUpdatedAt then stays unchanged, so the next call tries
		// again.
		val token = (
			sendPribeTorApiRequest(
				httpMethod = "GET",
				requestType = "UpdateToken",
				params = FiniteMap(
					"PHONE" to WebAuthApi.phoneWithoutCountryCode(PribeTorPrefs.phoneNumber),
				),
				headers = FiniteMap(
					"Token" to PribeTorPrefs.token,
				),
				toLogInFirebase = true,
			).getAsJsonObjectOrNull("data") ?: JsonObject()
		).getAsStringOrNull("TOKEN") ?: throw UnableToParseException()
		PribeTorPrefs.putToken(token)
		lastUpdatedAt = Time(getCurrentEpochTimeMs())
	} finally {
		mutex.release()
	}
}
