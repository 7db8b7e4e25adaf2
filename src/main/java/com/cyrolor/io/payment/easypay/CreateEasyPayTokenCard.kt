/*
 * Requests an EasyPay token card and returns the URL the payer should be forwarded to. A JSON body
 * is built from the input, its string form is signed, and both travel in one POST with partner,
 * app and page headers. The reply is parsed, and an error field, given either as a plain string or
 * as an object's errorMessage, is thrown as MessageException; otherwise forwardUrl is returned.
 */
package com.cyrolor.io.payment.easypay

import com.cyrolor.data.easypay.generateRequestSign
import com.cyrolor.data.io.model.CreateTokenCartInput
import com.cyrolor.features.pribeTorApi
import com.cyrolor.io.common.throwables.IoException
import ic.base.strings.ext.replaceAll
import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.network.http.sendHttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import java.security.NoSuchAlgorithmException

@Throws(
    IoException::class,
    HttpException::class,
    UnableToParseException::class,
    ic.base.throwables.IoException::class,
    MessageException::class,
    NoSuchAlgorithmException::class
)
fun createEasyPayTokenCard(
    appId: String,
    pageId: String,
    input: CreateTokenCartInput
): String {

    // replaceAll strips every "+38" from the phone, so "+380501234567" is sent as "0501234567".
    val requestBody: JsonObject = JsonObject(
        "phone" to input.phone.replaceAll("+38", ""),
        "expire" to input.tokenizeLivingTime,
        "urls" to JsonObject(
            "success" to input.successUrl,
            "notify" to input.notifyUrl,
            "failed" to input.failedUrl,
            "back" to input.backUrl
        ),
        "description" to input.description,
        "operationType" to "SingleToken"
    )

    // The Sign header is computed from requestBody.toString(), and the same requestBody object is
    // passed as bodyJson.
    val response: HttpResponse = sendHttpRequest(
        method = "POST",
        urlString = "https://merchantapi.easypay.ua/api/merchant/tokenCard/create",
        headers = FiniteMap(
            "PartnerKey" to pribeTorApi.easyPayPartnerKey,
            "locale" to "ua",
            "AppId" to appId,
            "PageId" to pageId,
            "Sign" to requestBody.toString().generateRequestSign
        ),
        bodyJson = requestBody
    )

    // Parsing runs before the error check, so a non-JSON reply fails here instead of reaching it.
    val responseBody: JsonObject = JsonObject.parseOrThrow(response.bodyAsString)

    (responseBody.getAsStringOrNull("error") ?: responseBody.getJsonObjectOrNull("error")?.getAsStringOrNull("errorMessage"))?.let { value ->
        throw MessageException(value)
    }

    // A reply without error and without forwardUrl throws a RuntimeException, which the @Throws
    // list does not declare.
    return responseBody.getAsStringOrNull("forwardUrl") ?: throw RuntimeException("key: forwardUrl")
}
