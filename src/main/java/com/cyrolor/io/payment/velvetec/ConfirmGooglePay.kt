/*
 * Sends a Google Pay token payment to the Velvetec gateway and maps the JSON reply into
 * PayVelvetecResponse. A local builder produces the request twice: once with the real password for
 * sending and once with a masked password for logging. Request and response are logged to Firebase
 * in the background on both the success path and the HttpException path, and HTTP failures are
 * rethrown after logging. Missing reply fields become empty strings, except error, which stays
 * null.
 */
package com.cyrolor.io.payment.velvetec

import com.cyrolor.data.model.checkout.velvetec.token.Token
import com.cyrolor.data.response.velvetec.pay.PayVelvetecResponse
import com.cyrolor.data.response.velvetec.pay.Result
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.log.firebase.logToFirebaseInBackground
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.network.http.sendHttpRequest
import ic.network.http.response.HttpResponse
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow

@Throws(
    IoException::class,
    HttpException::class,
    UnableToParseException::class,
    Exception::class
)
fun confirmGooglePay(
    billAmount: String,
    billCurrency: String,
    description: String,
    emailRecipient: String,
    gPayToken: Token,
    login: String,
    password: String,
    payeeId: String,
    shopOrderNumber: String
): PayVelvetecResponse {

    // The builder captures every parameter from the enclosing call and takes only the password as
    // an argument, so the sent and logged bodies differ in that one field alone. The threeDs
    // values "Y" and an empty appUrl are fixed for every call.
    fun buildBody(passwordValue: String): JsonObject = JsonObject(
        "method" to "GPay",
        "id" to "1",
        "params" to JsonObject(
            "data" to JsonObject(
                "billAmount" to billAmount,
                "billCurrency" to billCurrency,
                "description" to description,
                "emailRecipient" to emailRecipient,
                "gPayToken" to JsonObject(
                    "signature" to gPayToken.signature,
                    "intermediateSigningKey" to JsonObject(
                        "signedKey" to gPayToken.intermediateSigningKey.signedKey,
                        "signatures" to gPayToken.intermediateSigningKey.signatures
                    ),
                    "protocolVersion" to gPayToken.protocolVersion,
                    "signedMessage" to gPayToken.signedMessage
                ),
                "login" to login,
                "password" to passwordValue,
                "payeeId" to payeeId,
                "shopOrderNumber" to shopOrderNumber,
                "threeDs" to JsonObject(
                    "termUrl" to "Y",
                    "appUrl" to ""
                )
            )
        )
    )

    val body: JsonObject = buildBody(password)

    // Request body for logging, with the password masked
    val loggedBody: String = buildBody("***").toString()

    try {
        // Only an HttpException from this call or the code below reaches the catch, which reads
        // the failed response's body.
        val response: HttpResponse = sendHttpRequest(
            method = "POST",
            urlString = "https://www.velvetec.com.ua/r3/api/gateway",
            bodyJson = body
        )

        // Logging runs before parsing, so the raw reply is recorded even when parseOrThrow fails
        // below.
        logToFirebaseInBackground(
            requestType = null,
            params = null,
            requestBody = loggedBody,
            fullUrl = "https://www.velvetec.com.ua/r3/api/gateway",
            isError = false,
            responseBodyAsString = response.bodyAsString,
            isVelvetec = true
        )

        // A parse failure is not an HttpException, so it escapes the catch and no error log is
        // written for it.
        val responseBody: JsonObject = JsonObject.parseOrThrow(response.bodyAsString)

        // A missing or non-object result becomes an empty object, so every field below falls back
        // to its default. For example, the reply {"id":"1"} yields id "1", empty strings
        // everywhere else, and error null.
        val result: JsonObject = responseBody.getAsJsonObjectOrNull("result") ?: JsonObject()

        // error alone stays nullable, so callers can tell an absent error from an empty one.
        return PayVelvetecResponse(
            id = responseBody.getAsStringOrNull("id") ?: "",
            result = Result(
                actionMPI = result.getAsStringOrNull("actionMPI") ?: "",
                authCode = result.getAsStringOrNull("authCode") ?: "",
                billAmount = result.getAsStringOrNull("billAmount") ?: "",
                billCurrency = result.getAsStringOrNull("billCurrency") ?: "",
                billNumber = result.getAsStringOrNull("billNumber") ?: "",
                cardMask = result.getAsStringOrNull("cardMask") ?: "",
                description = result.getAsStringOrNull("description") ?: "",
                error = result.getAsStringOrNull("error"),
                errorCode = result.getAsStringOrNull("errorCode") ?: "",
                isNeed3DS = result.getAsStringOrNull("isNeed3DS") ?: "",
                lang = result.getAsStringOrNull("lang") ?: "",
                md = result.getAsStringOrNull("md") ?: "",
                pareq = result.getAsStringOrNull("pareq") ?: "",
                pdfUrl = result.getAsStringOrNull("pdfUrl") ?: "",
                shopBillId = result.getAsStringOrNull("shopBillId") ?: "",
                shop_site_id = result.getAsStringOrNull("shop_site_id") ?: "",
                status = result.getAsStringOrNull("status") ?: "",
                token = result.getAsStringOrNull("token") ?: "",
                transactionId = result.getAsStringOrNull("transactionId") ?: "",
                successUrl = result.getAsStringOrNull("successUrl") ?: ""
            )
        )
    } catch (e: HttpException) {
        // The error log carries isError true and the server's body from the failed response,
        // alongside the same masked request.
        logToFirebaseInBackground(
            requestType = null,
            params = null,
            requestBody = loggedBody,
            fullUrl = "https://www.velvetec.com.ua/r3/api/gateway",
            isError = true,
            responseBodyAsString = e.response.bodyAsString,
            isVelvetec = true
        )
        // Rethrowing the same exception lets callers handle the HTTP failure after it has been
        // logged.
        throw e
    }
}
