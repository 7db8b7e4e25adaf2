/*
 * Sends a CreateOrder request for the given order and returns the document string the server sends
 * back. The order model goes through Gson into a JsonObject and gains analytics data and checked
 * phone-number comments. It is then sent Base64-encoded as the single ORDER parameter of an
 * authorized GET request. The response must report success both at the top level and inside data,
 * otherwise a MessageException is thrown. Analytics tracking runs only after every check passes.
 */
package com.cyrolor.io.checkout

import android.util.Base64

import com.google.gson.Gson
import com.cyrolor.data.model.checkout.order.CreateOrderModel
import com.cyrolor.io.analytics.events.trackOrderCreated
import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.auth.getUserId
import com.cyrolor.io.checkout.comments.getCommentValue
import com.cyrolor.io.checkout.comments.getAllComments
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.io.config.getCreateOrderTimeout
import com.cyrolor.model.DeliveryType
import com.cyrolor.model.checkout.comments.Comment
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.payment.PaymentType

import ic.android.app.thisApp
import ic.base.annotations.Blocking
import ic.base.kcollections.ext.copy.copyToList
import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger
import ic.util.time.duration.Duration

@Blocking
@Throws(
    NotAuthorizedException::class,
    IoException::class,
    MessageException::class,
    HttpException::class,
    UnableToParseException::class
)
fun createOrder(
    createOrderModel: CreateOrderModel,
    totalCostUah: Double,
    shippingCostUah: Double,
    isAddressChangedDuringCheckout: Boolean,
    outletType: OutletType,
    deliveryType: DeliveryType,
    paymentType: PaymentType,
): String? {

    // A null config value means the request falls back to 16 seconds and a missing document is
    // accepted.
    val timeout: Duration? =
        getCreateOrderTimeout()

    // API config

    val apiMethod = "GET"
    val apiAction = "CreateOrder"

    // Request urlQuery

    val apiQueryParameters = kotlin.run {

        val orderJsonString = Gson().toJson(createOrderModel)

        // The Gson string is reparsed so extra fields can be set on it; a parse failure becomes a
        // RuntimeException carrying the JSON text.
        val orderJsonObject: JsonObject = try {
            JsonObject.parseOrThrow(jsonString = orderJsonString)
        } catch (e: UnableToParseException) {
            throw RuntimeException("jsonString: " + orderJsonString)
        }

        orderJsonObject.set("ANALYTICS_DATA", JsonObject(
            "platform" to "Mobile application Android",
            "appsflyer_id" to appsFlyerLib.getAppsFlyerUID(thisApp)
        ))

        val additionalPhones = JsonObject()

        // Only PhoneNumber comments that have an orderFieldName and a checked value contribute,
        // each keyed by that field name.
        getAllComments().forEach { comment ->
            if (comment.type == Comment.Type.PhoneNumber) {
                val orderFieldName = comment.orderFieldName

                if (orderFieldName != null) {
                    val commentValue = getCommentValue(
                        commentType = comment.type,
                        commentId = comment.id
                    )

                    if (commentValue.isChecked) {
                        additionalPhones.set(orderFieldName, commentValue.text)
                    }
                }
            }
        }

        // With no such phones the field is set to null rather than to an empty object.
        orderJsonObject.set("ADD_PHONES", if (additionalPhones.count == 0L) null else additionalPhones)

        val logger: Logger = globalLogger
        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
            // The log call runs while holding the logger's own mutex, so the logger must also be
            // Mutable.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(LogLevel.Debug, "CreateOrder", orderJsonObject.toString())
            } finally {
                mutex.release()
            }
        }

        // Android's Base64.DEFAULT inserts line breaks into longer output.
        FiniteMap<String, String>(
            "ORDER" to Base64.encodeToString(
                orderJsonObject
                    .toString()
                    .toByteArray(Charsets.UTF_8),
                Base64.DEFAULT
            )
        )
    }

    // Send a request

    val apiResponse = sendAuthorizedPribeTorApiRequest(
        httpMethod = apiMethod,
        requestType = apiAction,
        params = apiQueryParameters,
        timeout = timeout ?: Duration(16L * 1000)
    )

    // Handle the response

    when (apiResponse.getAsBooleanOrNull("success") ?: false) {
        true -> Unit
        // A missing success flag counts as failure, and a missing errormsg yields an empty
        // message.
        false -> throw MessageException(apiResponse.getAsStringOrNull("errormsg") ?: "")
    }

    val data = apiResponse.getAsJsonObjectOrNull("data") ?: JsonObject()

    // The inner data object carries its own Success flag with a capitalised key; a missing data
    // object also fails here.
    val orderCreateSuccess = data.getAsBooleanOrNull("Success") ?: false
    if (!orderCreateSuccess) {
        throw MessageException(data.getAsStringOrNull("Error") ?: "")
    }

    // A blank Document is treated the same as an absent one.
    val xlsData = data.getAsStringOrNull("Document").let {
        if (it == null || it.isBlank()) null else it
    }

    // With a configured timeout the document is required.
    if (timeout != null && xlsData == null) {
        throw Exception()
    }

    // A null outletId is reported as an empty string.
    trackOrderCreated(
        userId = getUserId(),
        outletId = createOrderModel.outletId ?: "",
        outletType = outletType,
        deliveryType = deliveryType,
        paymentType = paymentType,
        orderId = createOrderModel.orderId,
        orderItems = createOrderModel.items.copyToList(),
        shippingCostUah = shippingCostUah,
        totalCostUah = totalCostUah,
        isAddressChangedDuringCheckout = isAddressChangedDuringCheckout
    )

    // This is null only when no timeout is configured and the server sent no document.
    return xlsData
}
