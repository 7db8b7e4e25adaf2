/*
 * Fetches the URL of an order document, trying type LC first and asking for RN only when LC yields
 * no URL.
 */
package com.cyrolor.io.orders

import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest

import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

private fun getOrderDocument(
    orderId: String,
    type: String
): String? {
    // A response without a data object becomes an empty object, so the URL lookup below returns
    // null instead of failing.
    val data =
        sendAuthorizedPribeTorApiRequest(
            httpMethod = "GET",
            requestType = "GetDocumentsOnOrder",

            params = FiniteMap(
                "ORDER_ID" to orderId,
                "TYPE" to type
            )
        ).getAsJsonObjectOrNull("data") ?: JsonObject()

    val url = data.getAsStringOrNull("URL")

    // A missing URL and a blank URL both count as no document, which makes the public overload
    // fall through to RN.
    if (url == null) {
        return null
    } else if (url.isBlank()) {
        return null
    } else {
        return url
    }
}

fun getOrderDocument(orderId: String): String? {
    return getOrderDocument(
        orderId = orderId,
        type = "LC"
    ) ?: getOrderDocument(
        orderId = orderId,
        type = "RN"
    )
}
