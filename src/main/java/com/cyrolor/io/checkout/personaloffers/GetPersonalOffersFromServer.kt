/*
 * Sends the order items to the API as a PostOrderWithChanges request and turns the "data" array in
 * the reply into a frozen list of personal offers. Entries that are malformed are dropped through
 * Skip, so one bad entry does not fail the whole call. The finally block logs the elapsed time at
 * debug level whether the call returns or throws.
 */
package com.cyrolor.io.checkout.personaloffers

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.personaloffers.PersonalOffer

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.ifaces.mutable.Mutable
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsFloat64OrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger

@Blocking
@Throws(NotAuthorizedException::class, IoException::class, PribeTorApiException::class)
fun getPersonalOffersFromServer(request: GetPersonalOffersRequest): List<PersonalOffer> {

    // Taken before the try so the logged time covers the request, the parsing and any failure.
    val startEpochMs = getCurrentEpochTimeMs()
    try {

        val items = JsonArray()
        // If building an item's JSON throws Skip, that item is left out and the remaining items
        // are still sent.
        for (item in request.items) try {
            val json = JsonObject(
                "ID" to item.productId,
                "COUNT" to item.count,
                "PRICE" to item.priceUah,
                "OFFER_ID" to item.offerId
            )
            items.add(json)
        }
        catch (_: Skip) {}

        val order = JsonObject("ITEMS" to items)
        val body = JsonObject(
            "TYPE" to "5",
            "OUTLET_ID" to request.outletId,
            "ORDER" to order
        )

        val response = sendAuthorizedPribeTorApiRequest(
            httpMethod = "POST",
            requestType = "PostOrderWithChanges",
            bodyJson = body,
        )

        // A missing or non-array "data" field gives an empty offer list, not an error.
        val responseOffers: JsonArray = response.getAsJsonArrayOrNull("data") ?: JsonArray()

        val offers = DefaultEditableList<PersonalOffer>()

        responseOffers.forEach { offerElement ->

            try {

                // An element that is not a JSON object is skipped.
                val offerJson = offerElement as? JsonObject ?: throw Skip()

                val addedProducts = DefaultEditableList<PersonalOffer.AddedProduct>()

                (offerJson.getAsJsonArrayOrNull("ITEMS") ?: JsonArray()).forEach {
                    try {
                        it as JsonObject
                        // A product needs both an ID and a PRICE. Without either it is dropped,
                        // and the offer keeps its other products.
                        val productId = it.getAsStringOrNull("ID")
                            ?: throw Skip()
                        // a missing or non-positive count means no limit
                        val quantity = (it.getAsInt32OrNull("COUNT") ?: Int.MAX_VALUE)
                            .takeIf { count -> count > 0 }
                            ?: Int.MAX_VALUE
                        val price = it.getAsFloat64OrNull("PRICE")
                            ?: throw Skip()
                        addedProducts.add(PersonalOffer.AddedProduct(
                            productId = productId,
                            pricePerUnitUah = price,
                            0,
                            maxCount = quantity
                        ))
                    }
                    catch (_: Skip) {}
                }
                // Frozen before it is handed to PersonalOffer.
                addedProducts.freeze()

                val productAdvantages: List<String> = List()

                val nameJson = offerJson.getAsJsonObjectOrNull("NAME")
                    ?: JsonObject()
                val descriptionJson = offerJson.getAsJsonObjectOrNull("DESCRIPTION")
                    ?: JsonObject()

                // Tries the language keys in this order: UK, UA, uk, ua, RU, ru. The name falls
                // back to an empty string, but the description below has no default and may be
                // null.
                val name = nameJson.getAsStringOrNull("UK")
                    ?: nameJson.getAsStringOrNull("UA")
                    ?: nameJson.getAsStringOrNull("uk")
                    ?: nameJson.getAsStringOrNull("ua")
                    ?: nameJson.getAsStringOrNull("RU")
                    ?: nameJson.getAsStringOrNull("ru")
                    ?: ""

                val description = descriptionJson.getAsStringOrNull("UK")
                    ?: descriptionJson.getAsStringOrNull("UA")
                    ?: descriptionJson.getAsStringOrNull("uk")
                    ?: descriptionJson.getAsStringOrNull("ua")
                    ?: descriptionJson.getAsStringOrNull("RU")
                    ?: descriptionJson.getAsStringOrNull("ru")

                // a missing or non-positive quantity means no limit
                val maxQuantity: Int =
                    (offerJson.getAsInt32OrNull("QUANTITY_TO_CHOICE") ?: Int.MAX_VALUE)
                        .takeIf { it > 0 } ?: Int.MAX_VALUE

                // ID is checked after the products are parsed, so an offer with no ID is dropped
                // whole. A missing QUANTITY_TO_CHOICE becomes Int.MAX_VALUE, and so does a value
                // such as -1, while 2 stays 2.
                val id = offerJson.getAsStringOrNull("ID")
                    ?: throw Skip()

                // Discount is always 0.0 for offers built here.
                offers.add(PersonalOffer(
                    id = id,
                    name = name,
                    description = description,
                    addedProducts = addedProducts,
                    maxProductsCount = maxQuantity,
                    discount = 0.0
                ))
            }
            catch (_: Skip) {}
        }
        // Frozen so the list returned and cached by callers cannot be edited.
        offers.freeze()

        return offers

    } finally {

        val elapsedMs = getCurrentEpochTimeMs() - startEpochMs

        val globalLogger = getGlobalLogger()
        val level = LogLevel.Debug
        // Checking the level first means the message is only built and the lock only taken when
        // debug logging is on.
        if (globalLogger.isLogLevelEnabled(level)) {
            val message = "PostOrderWithChanges $elapsedMs"
            // The write is done while holding the logger's mutex. Releasing it in finally means an
            // exception thrown by implementLog cannot leave the mutex held.
            val mutex = (globalLogger as Mutable).mutex
            mutex.seize()
            try {
                globalLogger.implementLog(level, "PribeTorPerformance", message)
            } finally {
                mutex.release()
            }
        }
    }
}
