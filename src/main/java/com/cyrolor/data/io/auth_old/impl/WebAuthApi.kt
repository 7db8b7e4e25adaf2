/*
 * Implements the auth calls against a web backend, reading its JSON replies with helpers that
 * return null when a key is missing. Password recovery sends the phone and password as basic
 * credentials plus the SMS code, and maps the reply to a token or a localized error message. Token
 * refresh posts the stored phone and token and saves the new token. The singleton shares its last
 * refresh time, mutex and pending deferred across all callers, so a refresh is skipped within two
 * minutes of the last success, and callers arriving during a refresh wait for its result.
 */
package com.cyrolor.data.io.auth_old.impl

import android.util.Base64
import com.cyrolor.data.api.interceptors.FirebaseLoggingInterceptor
import com.cyrolor.data.io.auth_old.AuthApi
import com.cyrolor.data.io.utils.ktor.client.base.getHttpClient
import com.cyrolor.data.io.utils.ktor.json.boolean_.getAsBooleanOrNull
import com.cyrolor.data.io.utils.ktor.json.integer.getAsIntegerOrNull
import com.cyrolor.data.io.utils.ktor.json.`object`.getAsJsonObjectOrNull
import com.cyrolor.data.io.utils.ktor.json.string.getAsStringOrNull
import com.cyrolor.data.response.auth.RecoverPasswordRequest
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.util.currentLanguage
import com.cyrolor.util.Language
import ic.base.throwables.MessageException
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import org.koin.core.component.inject

object WebAuthApi: AuthApi {

    /**
     * Injected by Koin; it supplies the phone number and current token and receives the refreshed
     * token.
     */
    override val prefs: PribeTorPrefs by inject()
    private var lastUpdateTime = 0L
    private val mutex = Mutex()
    /**
     * Non-null while a refresh is in progress; waiting callers await it.
     */
    private var completable: CompletableDeferred<String>? = null

    override suspend fun recoverPassword(phone: String, password: String, smsCode: String): RecoverPasswordRequest {

        // Credentials take the form "<phone>:<password>", so a phone of "123" and password "pw"
        // give "123:pw".
        val prepareAuth = phoneWithoutCountryCode(phone).plus(":$password")
        // NO_WRAP keeps the encoded value on one line so it is valid as a header value.
        val base64Auth = Base64.encodeToString(prepareAuth.toByteArray(), Base64.NO_WRAP)

        // use closes the client when the block exits, including on the return and on thrown
        // exceptions.
        getHttpClient("RecoverPassword").use { client ->

            val call = client.get {

                header(HttpHeaders.Authorization, "basic $base64Auth")

                parameter("params[CODE]", smsCode)
            }

            // Reading and parsing failures share one message, so callers cannot tell which step
            // failed.
            val stringResponse = try { call.body<String>() }
            catch (e: Exception) { throw MessageException("Can't parse RecoverPassword") }

            val jsonResponse = try { Json.parseToJsonElement(stringResponse) }
            catch (e: Exception) { throw MessageException("Can't parse RecoverPassword") }

            // A missing or non-boolean "success" is treated the same as a false one.
            val requestSuccess = jsonResponse.getAsBooleanOrNull("success") ?: throw MessageException("RecoverPassword request error")

            return when(requestSuccess) {

                true -> {

                    val data = jsonResponse.getAsJsonObjectOrNull("data") ?: throw MessageException("Can't parse data object in RecoverPassword")

                    when(val error = data.getAsJsonObjectOrNull("ERROR")) {

                        null -> {

                            // With no ERROR object, TOKEN must be present; otherwise !! throws a
                            // NullPointerException, not a MessageException.
                            val token = data.getAsStringOrNull("TOKEN")!!

                            RecoverPasswordRequest.Success(token = token)
                        }
                        else -> {

                            val code = error.getAsIntegerOrNull("CODE")

                            val messageObject = error.getAsJsonObjectOrNull("MESSAGE")

                            // A missing MESSAGE object or language key yields null, which becomes
                            // an empty string below.
                            val errorMessage = when(currentLanguage) {

                                Language.RUS -> messageObject?.getAsStringOrNull("RU")

                                Language.UKR -> messageObject?.getAsStringOrNull("UK")
                            }

                            RecoverPasswordRequest.Error(errorMessage = errorMessage ?: "")
                        }
                    }

                }

                false -> {

                    throw MessageException("RecoverPassword request error")
                }
            }
        }
    }

    override suspend fun updateToken(): String {

        // The time is taken before the network call, so the two-minute window counts from when the
        // refresh started.
        val currentTime = System.currentTimeMillis()

        // A token refreshed recently is reused as is
        if(currentTime - lastUpdateTime < LAST_UPDATE_TIME_DIFF) return prefs.token

        // Concurrent callers wait for the refresh already in progress
        mutex.withLock {

            // Returning from inside withLock releases the mutex, and the waiter gets the same
            // token that the running refresh completes with.
            completable?.let { return it.await() }

            completable = CompletableDeferred()
        }

        // Starts as the stored token, so if the refresh throws, waiters still receive the old
        // token while this caller gets the exception.
        var newToken = prefs.token

        try {

            newToken = updateCurrentToken()

            prefs.putToken(newToken)

            // Set only after a successful refresh and save, so after a failure the next call
            // refreshes again straight away.
            lastUpdateTime = currentTime

        } finally {

            // Runs in finally so waiters are always released, and clearing the field lets a later
            // refresh create a new deferred.
            completable!!.complete(newToken)

            completable = null
        }

        return newToken
    }

    private suspend fun updateCurrentToken(): String {

        val phoneNumber = phoneWithoutCountryCode(prefs.phoneNumber)

        getHttpClient("UpdateToken").use { client ->

            val call = client.post {

                parameter("params[PHONE]", phoneNumber)

                header("Token", prefs.token)
            }

            // The call is passed to logToFirebaseIfNeed before its body is read.
            FirebaseLoggingInterceptor.logToFirebaseIfNeed(call)

            val stringResponse = try { call.body<String>() }
            catch (e: Exception) { throw MessageException("Error when receiving UpdateToken") }

            val jsonResponse = try { Json.parseToJsonElement(stringResponse) }
            catch (e: Exception) { throw MessageException("Error when receiving UpdateToken") }

            val isSuccess = jsonResponse.getAsBooleanOrNull("success") ?: throw MessageException("Error occurred while requesting UpdateToken")

            if (!isSuccess) throw MessageException("Error occurred while requesting UpdateToken")

            val data = jsonResponse.getAsJsonObjectOrNull("data") ?: throw MessageException("UpdateToken: data object doesn't exists")

            val error = data.getAsJsonObjectOrNull("ERROR")

            // Any ERROR object fails the refresh, whatever it contains.
            if (error != null) {

                throw MessageException("dsad")
            }

            val token = data.getAsStringOrNull("TOKEN")!!

            return token
        }
    }

    /**
     * 1,000 × 60 × 2 = 120,000 ms; for example, a call 90 s after a refresh reuses the stored
     * token, and one at 130 s refreshes.
     */
    private const val LAST_UPDATE_TIME_DIFF =  1_000 * 60 * 2
}
