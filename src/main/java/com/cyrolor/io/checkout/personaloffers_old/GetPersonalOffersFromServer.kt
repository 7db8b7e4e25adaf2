/*
 * Sends a "PostOrderWithChanges" POST request to the PribeTor API and turns the "data" array of
 * the reply into a frozen list of PersonalOffer objects. The request's items become the
 * ORDER.ITEMS array. Each reply object becomes one offer, with its ITEMS as added products, a
 * localized name and description, and a per-order limit. Entries that lack required fields are
 * dropped instead of failing the call. The finally block logs the elapsed milliseconds at debug
 * level, whether the call returns or throws.
 */
package com.cyrolor.io.checkout.personaloffers_old

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.personaloffers.PersonalOffer

import ic.base.annotations.Blocking
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.system.funs.getCurrentEpochTimeMs
import ic.ifaces.mutable.Mutable
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsFloat64OrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.log.LogLevel
import ic.util.log.globalLogger

@Deprecated("To remove")
@Blocking
@Throws(NotAuthorizedException::class, IoException::class, PribeTorApiException::class, Exception::class)
fun getCheckoutPersonalOffersFromServer(request: GetPersonalOffersRequest): List<PersonalOffer> {
    // The start time is read before the try, so the finally block can also time requests that
    // fail.
    val time = getCurrentEpochTimeMs()
    try {

        // If the reply has no "data" array, an empty array is used and the function returns an
        // empty list.
        val response = sendAuthorizedPribeTorApiRequest(
            httpMethod = "POST",
            requestType = "PostOrderWithChanges",
            bodyJson = JsonObject(
                "TYPE" to "5",
                "OUTLET_ID" to request.outletId,
                "PROMOCODE" to request.promoCode,
                "ORDER" to JsonObject(
                    "ITEMS" to JsonArray().apply {
                        val items = request.items
                        // The items are sent in their list order, each with its product id, count,
                        // price and offer id.
                        for (index in 0L until items.length) {
                            val item = items.get(index)
                            add(
                                JsonObject(
                                    "ID" to item.productId,
                                    "COUNT" to item.count,
                                    "PRICE" to item.priceUah,
                                    "OFFER_ID" to item.offerId,
                                )
                            )
                        }
                    }
                ),
            ),
        ).getAsJsonArrayOrNull("data") ?: JsonArray()

        val offers = DefaultEditableList<PersonalOffer>()
        // Entries of "data" that are not JSON objects are skipped.
        response.invoke { data ->

            if (data !is JsonObject) return@invoke Unit

            // If ITEMS is missing, the offer is still built, with an empty product list.
            val addedProductsRaw = data.getAsJsonArrayOrNull("ITEMS")

            val addedProductList = DefaultEditableList<PersonalOffer.AddedProduct>()
            (addedProductsRaw ?: JsonArray()).invoke { data ->
                val productJson = data as JsonObject
                // A product without an ID is left out of the offer.
                val productId = productJson.getAsStringOrNull("ID")
                    ?: return@invoke Unit
                // A missing, zero or negative COUNT means no limit, so COUNT 3 gives 3 and COUNT 0
                // gives Int.MAX_VALUE.
                val maxCount = productJson
                    .getAsInt32OrNull("COUNT")
                    ?.takeIf { count -> count > 0 }
                    ?: Int.MAX_VALUE
                // A product without a PRICE is left out, unlike COUNT, which has a fallback.
                val priceUah = productJson.getAsFloat64OrNull("PRICE")
                    ?: return@invoke Unit

                addedProductList.add(
                    PersonalOffer.AddedProduct(
                        productId = productId,
                        pricePerUnitUah = priceUah,
                        0,
                        maxCount = maxCount
                    )
                )
            }
            // The product list is frozen before it is passed into the offer.
            addedProductList.freeze()

            // The name is taken from the first key present in the order UK, UA, uk, ua, RU, ru.
            // For example, {"UA":"a","RU":"b"} gives "a". With no NAME object, or none of these
            // keys, the name is "".
            val name = (
                data
                    .getAsJsonObjectOrNull("NAME")
                    ?: JsonObject()
            ).let { nameJsonObject ->
                nameJsonObject
                    .getAsStringOrNull("UK")
                    ?: nameJsonObject
                        .getAsStringOrNull("UA")
                    ?: nameJsonObject
                        .getAsStringOrNull("uk")
                    ?: nameJsonObject
                        .getAsStringOrNull("ua")
                    ?: nameJsonObject
                        .getAsStringOrNull("RU")
                    ?: nameJsonObject
                        .getAsStringOrNull("ru")
                    ?: ""
            }
            // The same key order is used as for the name, but there is no "" fallback, so the
            // description is null when nothing matches.
            val description = (
                data
                    .getAsJsonObjectOrNull("DESCRIPTION")
                    ?: JsonObject()
            ).let { descriptionJsonObject ->
                descriptionJsonObject
                    .getAsStringOrNull("UK")
                    ?: descriptionJsonObject
                        .getAsStringOrNull("UA")
                    ?: descriptionJsonObject
                        .getAsStringOrNull("uk")
                    ?: descriptionJsonObject
                        .getAsStringOrNull("ua")
                    ?: descriptionJsonObject
                        .getAsStringOrNull("RU")
                    ?: descriptionJsonObject
                        .getAsStringOrNull("ru")
            }
            // QUANTITY_TO_CHOICE follows the same rule as COUNT: a missing or non-positive value
            // becomes Int.MAX_VALUE.
            val maxCountPerOrder = data
                .getAsInt32OrNull("QUANTITY_TO_CHOICE")
                ?.takeIf { count -> count > 0 }
                ?: Int.MAX_VALUE
            // The ID is checked last, so an offer without one is dropped even after its products
            // were parsed.
            val id = data.getAsStringOrNull("ID") ?: return@invoke Unit

            offers.add(
                PersonalOffer(
                    id = id,
                    name = name,
                    description = description,
                    addedProducts = addedProductList,
                    modifiedProducts = List(),
                    maxProductsCount = maxCountPerOrder,
                    null,
                    0.0,
                )
            )
        }
        // Frozen after every entry has been processed, so callers get a finished list.
        offers.freeze()
        return offers

    }
    finally {
        // Logs how long the request took
        val elapsedMs = getCurrentEpochTimeMs() - time
        val logger = globalLogger
        val level: LogLevel = LogLevel.Debug
        // When debug logging is off, the message is not built and no lock is taken.
        if (logger.isLogLevelEnabled(level)) {
            val message = "PostOrderWithChanges $elapsedMs"
            // The logger is cast to Mutable, and its mutex is held around implementLog so this
            // write does not interleave with others that use the same mutex.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "PribeTorPerformance", message)
            } finally {
                // The release sits in a finally block, so a failure inside implementLog does not
                // leave the mutex held.
                mutex.release()
            }
        }
    }
}
