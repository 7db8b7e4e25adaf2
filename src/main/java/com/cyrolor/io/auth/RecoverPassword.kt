/*
 * Sets a new password using an SMS code with a blocking GET "RecoverPassword" request. The code is
 * sent as a parameter, and the phone and new password are sent as a Basic Authorization header. On
 * success, the token from the response is stored as the session token and the phone is saved. GDPR
 * is then marked as accepted and a password-reset event is tracked.
 */
package com.cyrolor.io.auth

import android.util.Base64
import com.cyrolor.data.io.auth_old.impl.WebAuthApi
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.analytics.events.trackPasswordReset
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import com.cyrolor.io.terms.setGdprAccepted
import ic.base.annotations.Blocking
import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

@Blocking
@Throws(IoException::class, MessageException::class, HttpException::class, UnableToParseException::class, Exception::class)
fun recoverPassword(phoneNumber: String, newPassword: String, smsCode: String) {
    sendPribeTorApiRequest(
        httpMethod             = "GET",
        requestType            = "RecoverPassword",
        params     = FiniteMap("CODE" to smsCode),
        headers       = FiniteMap(
            "Authorization" to "basic " + Base64.encodeToString(
                "${WebAuthApi.phoneWithoutCountryCode(phoneNumber)}:$newPassword".toByteArray(),
                Base64.NO_WRAP
            )
        )
    ).run {
        PribeTorPrefs.clearCurrentOutlet()
        // A missing "data" object or "TOKEN" throws RuntimeException "key: TOKEN" after the
        // current outlet is already cleared but before the phone is saved.
        PribeTorPrefs.putToken(
            (getAsJsonObjectOrNull("data") ?: JsonObject()).getAsStringOrNull("TOKEN")
                ?: throw RuntimeException("key: TOKEN")
        )
        // Stores the phone exactly as passed, not the form without the country code.
        PribeTorPrefs.putPhone(phoneNumber)
        setGdprAccepted(true)
        trackPasswordReset()
    }
}
