/*
 * Talks to the payment provider's merchant HTTP API in three steps: createApp returns an app id,
 * createPage uses that id to return a page id, and createOrder sends both ids with a signed JSON
 * order. Each response is parsed as JSON and checked for an "error" field. Failures go to the
 * error log, and successes go to the response log before the needed value is read. The first two
 * steps throw MessageException on failure, while createOrder returns a failed CreateOrderOutput.
 * Payment results are turned into the output by the card and Google Pay response parsers.
 */
package com.cyrolor.data.io.easypay.imp

import com.cyrolor.data.easypay.generateRequestSign
import com.cyrolor.data.firebase.FirebaseLogManager
import com.cyrolor.data.io.easypay.EasypayApi
import com.cyrolor.data.io.easypay.parseCardPaymentResponse
import com.cyrolor.data.io.easypay.parseGPayPaymentResponse
import com.cyrolor.data.io.model.CreateOrderInput
import com.cyrolor.data.io.model.CreateOrderOutput
import com.cyrolor.data.io.utils.ktor.client.base.getHttpClient
import com.cyrolor.data.io.utils.ktor.json.json
import com.cyrolor.data.io.utils.ktor.json.element.getAsNamedJsonElementOrNull
import com.cyrolor.data.io.utils.ktor.json.`object`.getAsJsonObjectOrNull
import com.cyrolor.data.io.utils.ktor.json.string.getAsStringOrNull
import com.cyrolor.features.pribeTorApi

import ic.android.ui.activity.all.lastForegroundActivity
import ic.android.ui.activity.ext.size.heightPx
import ic.android.ui.activity.ext.size.widthPx
import ic.base.strings.ext.replaceAll
import ic.base.strings.ext.toByteSequence
import ic.base.throwables.MessageException
import ic.gui.dim.dp.screenDensityFactor
import ic.network.http.sendHttpRequest
import ic.stream.sequence.ext.toByteArray
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.bytesToString

import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale

/**
 * Singleton with no fields, so calls share no state here beyond the partner key read from
 * pribeTorApi on each request.
 */
object WebEasypayApi : EasypayApi {

    /**
     * Opens a fresh client for this one request; use closes it once the block returns or throws.
     */
    override suspend fun createApp(): String {
        return getHttpClient().use { client ->
            val createHttpResponse = client.post("https://merchantapi.easypay.ua/api/system/createApp") {
                headers {
                    append("PartnerKey", pribeTorApi.easyPayPartnerKey)
                    append("locale", "ua")
                }
            }
            // Any failure to read or parse the body becomes a plain "Server error", and the
            // original exception is dropped.
            val response = try {
                json.parseToJsonElement(createHttpResponse.body<String>())
            } catch (e: Exception) {
                throw MessageException("Server error")
            }
            // An error counts whether "error" holds an object or a plain string; in the string
            // case error is null, so errorCode and errorMessage are null too.
            if (response.getAsJsonObjectOrNull("error") != null || response.getAsStringOrNull("error") != null) {
                val error = response.getAsJsonObjectOrNull("error")
                val errorCode = error?.getAsStringOrNull("errorCode")
                val errorMessage = error?.getAsStringOrNull("errorMessage")
                FirebaseLogManager.logEasyPaySdkError(
                    "system/createApp",
                    "Error Domain=https://merchantapi.easypay.ua/api/ Code=$errorCode $errorMessage",
                    "https://merchantapi.easypay.ua/api/system/createApp",
                )
                throw MessageException(errorMessage.toString())
            }
            FirebaseLogManager.logEasyPaySdkResponse(
                "system/createApp",
                response.toString(),
                "https://merchantapi.easypay.ua/api/system/createApp",
            )
            // The app id is the value callers must pass to createPage and createOrder as AppId.
            val appId = response.getAsStringOrNull("appId")
            appId!!
        }
    }

    /**
     * Needs the appId returned by createApp, sent as the AppId header; the returned pageId then
     * goes to createOrder.
     */
    override suspend fun createPage(
        appId: String,
    ): String {
        return getHttpClient().use { client ->
            val createHttpResponse = client.post("https://merchantapi.easypay.ua/api/system/createPage") {
                headers {
                    append("PartnerKey", pribeTorApi.easyPayPartnerKey)
                    append("locale", "ua")
                    append("AppId", appId)
                }
            }
            val response = try {
                json.parseToJsonElement(createHttpResponse.body<String>())
            } catch (e: Exception) {
                // Unlike createApp, keeps the parser's message in the thrown text.
                throw MessageException("Server error " + e.message)
            }
            if (response.getAsJsonObjectOrNull("error") != null || response.getAsStringOrNull("error") != null) {
                // Reads the error through the named-element accessor rather than the object
                // accessor used by the other two methods.
                val error = response.getAsNamedJsonElementOrNull("error")
                val errorCode = error?.getAsStringOrNull("errorCode")
                val errorMessage = error?.getAsStringOrNull("errorMessage")
                FirebaseLogManager.logEasyPaySdkError(
                    "system/createPage",
                    "Error Domain=https://merchantapi.easypay.ua/api/ Code=$errorCode $errorMessage",
                    "https://merchantapi.easypay.ua/api/system/createPage",
                )
                throw MessageException(errorMessage.toString())
            }
            FirebaseLogManager.logEasyPaySdkResponse(
                "system/createPage",
                response.toString(),
                "https://merchantapi.easypay.ua/api/system/createPage",
            )
            val pageId = response.getAsStringOrNull("pageId")
            pageId!!
        }
    }

    /**
     * Builds the order JSON, signs it, posts it, and maps the reply to CreateOrderOutput. API
     * errors come back as a failed output rather than an exception, but a body that cannot be
     * parsed still throws.
     */
    override suspend fun createOrder(
        appId: String,
        pageId: String,
        input: CreateOrderInput,
    ): CreateOrderOutput {
        // The phone loses its "+38" prefix, so a value such as +380 followed by nine digits is
        // sent as 0 followed by nine digits. paymentOperation is PaymentTokenization only when no
        // card token is given.
        val data = JsonObject(
            "userInfo" to JsonObject(
                "phone" to input.phone.replaceAll("+38", ""),
            ),
            "order" to JsonObject(
                "serviceKey" to input.getServiceKey(),
                "orderId" to input.orderId,
                "description" to input.description,
                "amount" to input.amount,
                "paymentOperation" to if (input.cardToken == null) "PaymentTokenization" else null,
                "additionalItems" to JsonObject(
                    "Merchant.UrlNotify" to "https://notify.example/easypay/?app_id=easypay&app_key=YOUR_APP_KEY"
                ),
            ),
            "urls" to JsonObject(
                "success" to input.successUrl,
                "failed" to input.failedUrl,
            ),
            "userPaymentInstrument" to when {
                // Checked before the card branch, so a Google Pay input with a token is sent as
                // GooglePay with "token", never as Card. A token without the Google Pay flag
                // becomes Card with "cardGuid". With neither, no instrument is set.
                input.isGPayPayment -> JsonObject(
                    "instrumentType" to "GooglePay",
                    "token" to input.cardToken,
                )
                input.cardToken != null -> JsonObject(
                    "instrumentType" to "Card",
                    "cardGuid" to input.cardToken,
                )
                else -> null
            },
            "browserInfo" to JsonObject(
                "colorDepth" to "24",
                "screenWidth" to (lastForegroundActivity?.let { (it.widthPx / screenDensityFactor).toInt().toString() } ?: "512"),
                "screenHeight" to (lastForegroundActivity?.let { (it.heightPx / screenDensityFactor).toInt().toString() } ?: "1024"),
                "language" to "uk-UA",
                "javaEnabled" to "false",
                "javascriptEnabled" to "true",
                // UTC offset in minutes
                "timeZone" to (
                        ZoneId.systemDefault().rules.getOffset(LocalDateTime.now()).totalSeconds / 60
                        ).toString(),
            ),
        ).toString()
        // The signature is taken from the exact string that becomes the body. Changing data after
        // this line would send text other than what was signed.
        val sign = data.generateRequestSign
        val createHttpResponse = sendHttpRequest(
            urlString = "https://merchantapi.easypay.ua/api/merchant/createOrder",
            contentType = MimeType.Json,
            headers = FiniteMap(
                "PartnerKey" to pribeTorApi.easyPayPartnerKey,
                "locale" to "ua",
                "AppId" to appId,
                "PageId" to pageId,
                "Sign" to sign,
                "AcceptHeader" to "*/*",
                "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/105.0.0.0 Safari/537.36",
            ),
            body = data.toByteSequence(Charset.defaultHttp),
        )
        // The reply bytes are decoded with the same charset that encoded the request body.
        val response = try {
            json.parseToJsonElement(
                Charset.defaultHttp.bytesToString(createHttpResponse.body.toByteArray())
            )
        } catch (e: Exception) {
            throw MessageException("Server error")
        }
        if (response.getAsJsonObjectOrNull("error") != null || response.getAsStringOrNull("error") != null) {
            val error = response.getAsJsonObjectOrNull("error")
            val errorCode = error?.getAsStringOrNull("errorCode")
            val errorMessage = error?.getAsStringOrNull("errorMessage")
            FirebaseLogManager.logEasyPaySdkError(
                "merchant/createOrder",
                "Error Domain=https://merchantapi.easypay.ua/api/ Code=$errorCode $errorMessage",
                "https://merchantapi.easypay.ua/api/merchant/createOrder",
            )
            // A missing errorMessage becomes an empty string, so callers always get a non-null
            // message.
            return CreateOrderOutput(false, errorMessage = errorMessage ?: "")
        }
        // Absent fields become empty strings. Lowercasing with Locale.ROOT keeps the result
        // independent of the device language, so "SUCCESS" is always "success".
        val paymentState = response.getAsStringOrNull("paymentState").orEmpty().lowercase(Locale.ROOT)
        val status = response.getAsStringOrNull("status").orEmpty().lowercase(Locale.ROOT)
        FirebaseLogManager.logEasyPaySdkResponse(
            "merchant/createOrder",
            response.toString(),
            "https://merchantapi.easypay.ua/api/merchant/createOrder",
        )
        // The Google Pay parser gets only the state, status and response; the card parser also
        // receives the input.
        return if (input.isGPayPayment) {
            parseGPayPaymentResponse(paymentState, status, response)
        } else
            parseCardPaymentResponse(input, paymentState, status, response)
    }
}
