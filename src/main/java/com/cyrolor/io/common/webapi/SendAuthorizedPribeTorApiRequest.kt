/*
 * Sends an API request that carries the stored token in a "Token" header. A missing, blank or
 * known-blocked token fails fast with NotAuthorizedException, before any network call. Server code
 * 605 marks the token as blocked, and code 606 triggers a token update followed by a retry.
 */
package com.cyrolor.io.common.webapi

import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.features.PribeTorApi
import com.cyrolor.features.getPribeTorApi
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException

import ic.base.annotations.Blocking
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.time.duration.Duration

/**
 * Remembers the last token the server answered with code 605. It is held in memory only, so it is
 * cleared when the process restarts.
 */
private var tokenKnownToBeBlocked: String? = null

@Blocking
@Throws(
    NotAuthorizedException::class,
    IoException::class,
    HttpException::class,
    UnableToParseException::class,
    PribeTorApiException::class,
)
fun sendAuthorizedPribeTorApiRequest(
    httpMethod: String,
    requestType: String,
    pribeTorApi: PribeTorApi = getPribeTorApi(),
    params: FiniteMap<String, out String?> = FiniteMap(),
    bodyJson: JsonObject? = null,
    toLogInFirebase: Boolean = false,
    timeout: Duration = Duration(16L * 1000)
) : JsonObject {
    val token = PribeTorPrefs.token
    if (token.isNullOrBlank()) {
        throw NotAuthorizedException()
    }
    // Once a token has been seen as blocked, every later call using that same token fails here
    // without a request, until the stored token changes.
    if (token == tokenKnownToBeBlocked) {
        throw NotAuthorizedException()
    }
    try {
        return sendPribeTorApiRequest(
            httpMethod = httpMethod,
            requestType = requestType,
            pribeTorApi = pribeTorApi,
            params = params,
            headers = FiniteMap("Token" to token),
            bodyJson = bodyJson,
            toLogInFirebase = toLogInFirebase,
            timeout = timeout,
        )
    } catch (e: PribeTorApiException) {
        // Only 605 and 606 are handled. Any other code, including a null code, rethrows the
        // original exception unchanged.
        when (e.code) {
            // Token is blocked
            605 -> {
                // The token is recorded before the throw, so later calls are rejected at the
                // blocked-token check instead of reaching the server.
                tokenKnownToBeBlocked = token
                throw NotAuthorizedException()
            }
            // Token has expired
            606 -> {
                updateToken()
                // The recursive call reads PribeTorPrefs.token again and repeats the blank and
                // blocked checks. The timeout is not passed on, so the retry uses the default of
                // 16 seconds.
                return sendAuthorizedPribeTorApiRequest(
                    httpMethod = httpMethod,
                    requestType = requestType,
                    pribeTorApi = pribeTorApi,
                    params = params,
                    bodyJson = bodyJson,
                    toLogInFirebase = toLogInFirebase,
                )
            }
            else -> {
                throw e
            }
        }
    }
}
