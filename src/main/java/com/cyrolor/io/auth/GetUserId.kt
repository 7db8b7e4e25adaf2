/*
 * Returns the signed-in user's account id, from the saved value or else from the server by saved
 * phone number. A successful lookup is saved, and a mutex makes concurrent callers wait and then
 * reuse it.
 */
package com.cyrolor.io.auth

import com.cyrolor.io.auth.storage.savedPhoneNumber
import com.cyrolor.io.auth.storage.savedUserId
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import ic.base.annotations.Blocking
import ic.base.strings.ext.startsWith
import ic.base.throwables.MessageException
import ic.parallel.mutex.Mutex
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

private val mutex = Mutex()

@Blocking
@Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
fun getUserId(): String {
	mutex.seize()
	try {
		// A saved id wins, with no network call.
		savedUserId ?.let { result -> return result }
		// Only the first three characters are stripped, so "+380001112233" becomes "0001112233".
		// No saved phone means NotAuthorizedException.
		val phoneNumber = savedPhoneNumber ?.let {
			if (it.startsWith("+38")) it.substring(3) else it
		} ?: throw NotAuthorizedException()

		val data = sendAuthorizedPribeTorApiRequest(
			httpMethod = "GET",
			requestType = "GetUserIdByPhone",
			params = FiniteMap(
				"PHONE" to phoneNumber
			)
		).getAsJsonObjectOrNull("data") ?: JsonObject()

		val userId = data.getAsStringOrNull("ACCOUNT_ID") ?: throw RuntimeException("key: ACCOUNT_ID")
		savedUserId = userId
		return userId
	} finally {
		mutex.release()
	}
}
