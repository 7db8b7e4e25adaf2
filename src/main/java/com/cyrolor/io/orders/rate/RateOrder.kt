/*
 * Submits a like or dislike rating for an order through a SetOrderRating POST. The request carries
 * the chosen template answer ids and optional free text. Afterwards it clears the orders history
 * cache, so the next read of the history fetches it again.
 */
package com.cyrolor.io.orders.rate

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest

import ic.base.escape.skip.Skip
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.collection.Collection
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject

import pribetor.orders.io.clearOrdersHistoryCache

@Throws(
    IoException::class,
    PribeTorApiException::class,
    NotAuthorizedException::class,
    UnableToParseException::class,
    HttpException::class
)
internal fun rateOrder(
    orderId2: String,
    isBad: Boolean,
    answersIds: Collection<String>,
    customAnswer: String?
) {
    
    sendAuthorizedPribeTorApiRequest(
        httpMethod = "POST",
        requestType = "SetOrderRating",
        bodyJson = JsonObject(
            "ORDER_ID" to orderId2,
            "RATING" to (if (isBad) "dislike" else "like"),
            "LIST_EVALUATION" to JsonArray(
                DefaultEditableList<JsonObject>().apply {
                    // Each id becomes its own object of the form {ID: id}. An empty collection
                    // sends an empty LIST_EVALUATION array, and a null customAnswer is passed
                    // through as TEXT_EVALUATION.
                    answersIds.forEach { templateAnswerId ->
                        try {
                            add(JsonObject("ID" to templateAnswerId))
                        } catch (skip: Skip) {}
                    }
                    freeze()
                }
            ),
            "TEXT_EVALUATION" to customAnswer
        )
    )
    
    // Runs only after the request has returned normally. If the request throws, the history cache
    // is left untouched.
    clearOrdersHistoryCache()
    
}
