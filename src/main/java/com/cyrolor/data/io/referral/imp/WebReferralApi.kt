/*
 * Calls the referral web service over HTTP, using the phone number and token stored in injected
 * prefs. Pre-registration sends the phone and outlet id through a client that manages the token
 * itself, and returns the response's success flag. The balance lookup goes through a private
 * overload that turns the JSON body into a success or error response. The public method retries
 * that lookup once after refreshing the token when code 606 comes back. Every balance request logs
 * its duration at debug level.
 */
package com.cyrolor.data.io.referral.imp

import com.cyrolor.data.api.interceptors.FirebaseLoggingInterceptor
import com.cyrolor.data.io.auth_old.field.authApi
import com.cyrolor.data.io.referral.ReferralApi
import com.cyrolor.data.io.utils.ktor.client.base.getHttpClient
import com.cyrolor.data.io.utils.ktor.client.base.getHttpClientWithAutoUpdateToken
import com.cyrolor.data.io.utils.ktor.json.boolean_.getAsBooleanOrNull
import com.cyrolor.data.io.utils.ktor.json.integer.getAsIntegerOrNull
import com.cyrolor.data.io.utils.ktor.json.`object`.getAsJsonObjectOrNull
import com.cyrolor.data.io.utils.ktor.json.string.getAsStringOrNull
import com.cyrolor.data.model.referral.ReferralBalanceResponse
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.util.Language
import com.cyrolor.util.currentLanguage
import ic.base.throwables.MessageException
import ic.ifaces.mutable.Mutable
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import kotlinx.serialization.json.Json
import org.koin.core.component.inject

internal object WebReferralApi : ReferralApi {

    override val prefs: PribeTorPrefs by inject()

    override suspend fun completeFishkaPreRegistration(outletId: String): Boolean {
        val phoneNumber = prefs.phoneNumber
        // With no stored phone number, no request is sent and the method reports failure.
        if (phoneNumber.isEmpty()) return false
        return getHttpClientWithAutoUpdateToken(
            "PreRegistrationFishka",
            {
                // If the success field is missing or not a boolean, the result is false.
                it.get {
                    parameter("params[PHONE]", phoneNumber)
                    parameter("params[OUTLET_ID]", outletId)
                }
            }
        ) { Json.parseToJsonElement(it.body<String>()).getAsBooleanOrNull("success") ?: false }
    }

    override suspend fun getReferralBalancePoint(): ReferralBalanceResponse {
        // The phone is converted once and the same value is used for both attempts.
        val phoneNumber = prefs.phoneNumber.let(::phoneWithoutCountryCode)
        val firstRequest = getReferralBalancePoint(phoneNumber)
        return when (firstRequest) {
            is ReferralBalanceResponse.Success -> firstRequest
            is ReferralBalanceResponse.Error -> {
                // Only code 606 leads to a token refresh and one second request. The second result
                // is returned unchanged, even if it is 606 again.
                if (firstRequest.errorCode == 606) { //Bad token
                    try {
                        authApi.updateToken()
                    } catch (e: Exception) {
                        // A failed refresh becomes error 605 instead of propagating the exception.
                        return ReferralBalanceResponse.Error(605, "Need logout")
                    }
                    getReferralBalancePoint(phoneNumber)
                } else firstRequest
            }
        }
    }

    private suspend fun getReferralBalancePoint(phoneNumber: String): ReferralBalanceResponse {
        val startTime = getCurrentEpochTimeMs()
        try {
            return getHttpClient("GetBalancePointsReferralProgram").use { httpClient ->
                val httpResponse = httpClient.get {
                    // The token is read from prefs on each call, so the retry uses whatever prefs
                    // holds after the refresh.
                    header("Token", prefs.token)
                    parameter("params[PHONE]", phoneNumber)
                }
                FirebaseLoggingInterceptor.logToFirebaseIfNeed(httpResponse)
                val stringBody = httpResponse.body<String>()

                // A blank body gives a Success built from its default values, not an error.
                if (stringBody.isBlank()) {
                    return@use ReferralBalanceResponse.Success()
                }

                val jsonBody = Json.parseToJsonElement(stringBody)

                val isSuccess = jsonBody.getAsBooleanOrNull("success")
                // A missing or false success flag throws. Neither overload catches it, so it
                // reaches the caller.
                if (isSuccess != true)
                    throw MessageException("GetBalancePointsReferralProgram request error")

                val data = jsonBody.getAsJsonObjectOrNull("data") ?: throw MessageException("Data object is null")

                val error = data.getAsJsonObjectOrNull("ERROR")
                if (error != null) {
                    // A missing CODE becomes 0. The message text is chosen by the current language
                    // and is empty when that entry is absent, for example UKR with no UA key.
                    val code = error.getAsIntegerOrNull("CODE") ?: 0
                    val messages = error.getAsJsonObjectOrNull("MESSAGE")
                    val msg = when (currentLanguage) {
                        Language.RUS -> messages?.getAsStringOrNull("RU") ?: ""
                        Language.UKR -> messages?.getAsStringOrNull("UA") ?: ""
                    }

                    return@use ReferralBalanceResponse.Error(code, msg)
                }

                // Without an ERROR object, both fields are required, and a missing one throws
                // NullPointerException.
                val balancePoints = data.getAsIntegerOrNull("BALANS_POINTS")!!
                val promoCode = data.getAsStringOrNull("PROMO_REFERRAL")!!

                ReferralBalanceResponse.Success(balancePoints, promoCode)
            }
        } finally {
            // Request duration is logged whether the request succeeded or failed
            val duration = getCurrentEpochTimeMs() - startTime
            val logger = globalLogger
            val level: LogLevel = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val message = "GetBalancePointsReferralProgram $duration"
                // The logger's mutex is held around implementLog, and the finally block releases
                // it even if logging throws.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "PribeTorPerformance", message)
                } finally {
                    mutex.release()
                }
            }
        }
    }

}
