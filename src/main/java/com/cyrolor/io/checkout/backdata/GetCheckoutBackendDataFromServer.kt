/*
 * Turns a checkout request into a JSON order, Base64-encodes it and sends it as an authorized GET
 * "GetOrderWithChanges" call with TYPE "4". It then reads three point counters from the response's
 * data.PROP object. Missing objects or fields fall back to an empty object or zero, so they do not
 * throw. Whatever the outcome, the elapsed time is logged at debug level under the
 * "PribeTorPerformance" tag while the logger's mutex is held.
 */
package com.cyrolor.io.checkout.backdata

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.checkout.CheckoutBackendData

import ic.base.throwables.UnableToParseException
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.stringToByteArray

import io.ktor.util.encodeBase64

@Throws(
    NotAuthorizedException::class,
    IoException::class,
    HttpException::class,
    UnableToParseException::class,
    PribeTorApiException::class,
)
fun getCheckoutBackendDataFromServer(request: GetCheckoutBackendDataRequest): CheckoutBackendData {
    val timeBefore = getCurrentEpochTimeMs()
    try {
        // Each order item becomes one JSON object with its product id, count, UAH price and offer
        // id, in list order; an empty item list yields an empty array.
        val items = JsonArray().apply {
            val orderItems = request.items
            val length = orderItems.length
            var index = 0L
            while (index < length) {
                val orderItem = orderItems.get(index)
                add(JsonObject(
                    "ID" to orderItem.productId,
                    "COUNT" to orderItem.count,
                    "PRICE" to orderItem.priceUah,
                    "OFFER_ID" to orderItem.offerId,
                ))
                index++
            }
        }
        // Nullable request fields are put into the object as they are, and the result is
        // serialized with toString(false) before encoding.
        val bodyString = JsonObject(
            "OUTLET_ID" to request.outletId,
            "BRANCH_ID" to request.branchId,
            "CITY_ID" to request.cityId,
            "STREET" to request.street,
            "HOUSE" to request.house,
            "AP_NUMBER" to request.apNumber,
            "NAME" to request.name,
            "EMAIL" to request.email,
            "PHONE" to request.phone,
            "COMMENT" to request.comment,
            "DELIVERY_DATE" to request.deliveryDate,
            "DELIVERY_TIME" to request.deliveryTime,
            "PAYSYSTEM" to request.paySystem,
            "ORDER_ID" to request.orderId,
            "CALLBACK" to request.callback,
            "GOOGLE_CLIENT_ID" to request.googleClientId,
            "ITEMS" to items,
        ).toString(false)
        // The JSON text is turned into bytes with the default HTTP charset and Base64-encoded, and
        // that text goes out as the ORDER parameter.
        val bodyStringBase64 = Charset.defaultHttp.stringToByteArray(bodyString).encodeBase64()
        val responseBody = sendAuthorizedPribeTorApiRequest(
            httpMethod = "GET",
            requestType = "GetOrderWithChanges",
            params = FiniteMap(
                "TYPE" to "4",
                "ORDER" to bodyStringBase64
            ),
        )
        // An absent "data" or "PROP" object is replaced by an empty one, so such a response yields
        // all three counters as zero.
        val data = responseBody.getAsJsonObjectOrNull("data") ?: JsonObject()
        val prop = data.getAsJsonObjectOrNull("PROP") ?: JsonObject()
        // Each counter is read as a 32-bit int and defaults to 0 when the key is missing or not
        // readable as one.
        return CheckoutBackendData(
            fishkaPoints = prop.getAsInt32OrNull("FISHKA_POINTS") ?: 0,
            fishkaAcceptDiscount = prop.getAsInt32OrNull("FISHKA_ACCEPTED_DISCOUNT") ?: 0,
            referralPoints = prop.getAsInt32OrNull("REFERRAL_POINTS") ?: 0,
        )
    } finally {
        // This runs on success and on any thrown exception, so failed calls are timed too; for
        // example, start 1200 and end 1450 logs "GetOrderWithChanges 250".
        val duration = getCurrentEpochTimeMs() - timeBefore
        val logger = globalLogger
        val level = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val message = "GetOrderWithChanges $duration"
            // The global logger is cast to Mutable and its mutex is held around implementLog; the
            // release sits in finally, so a throwing log call still frees the mutex.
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
