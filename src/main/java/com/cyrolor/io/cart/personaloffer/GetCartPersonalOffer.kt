/*
 * Builds a personal offer for the current cart: cart entries become priced order items, these are
 * posted with an outlet id to the API, and the first offer in the reply is parsed.
 * getCartPersonalOffer drives the flow by choosing items and outlet, then reading or filling a
 * response cache under a mutex. Reuse of stored items, outlet and cached replies needs
 * lastUpdatedAt on the same day as now, and lastUpdatedAt is set only after a server fetch. The
 * apply and clear functions switch whether later calls reuse the stored item and outlet snapshots.
 */
package com.cyrolor.io.cart.personaloffer

import com.cyrolor.io.cart.getCartItems
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getPricePerUnitUah
import com.cyrolor.model.product.ext.unitsInPackage

import ic.base.escape.skip.Skip
import ic.base.escape.skip.skip
import ic.funs.effector.copy.toList
import ic.parallel.funs.sleep
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.value.ConstantVal
import ic.struct.value.Val
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsFloat64OrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.time.Time
import ic.util.time.duration.Duration
import ic.util.time.funs.areSameDay
import ic.struct.list.ext.reduce.find.findOrNull
import ic.struct.list.ext.getOrNull

/**
 * When true, getCartPersonalOfferFromServer returns the mock offer instead of calling the API.
 */
private const val toUseMock = false

private var toUseStickyItems = false
fun applyStickyCartPersonalOfferItems() { toUseStickyItems = true }
/**
 * Clearing drops the stored snapshot too, so the next sticky call builds items afresh.
 */
fun clearStickyCartPersonalOfferItems() { toUseStickyItems = false; stickyItems = null }
/**
 * Replies are keyed by request and are only read when toUseSticky holds; nothing in this file
 * removes entries.
 */
private val cache: EditableMap<Request, Response> = DefaultEditableMap()
/**
 * Guards the cache and lastUpdatedAt, and is held across the network call, so concurrent callers
 * wait on one another's fetch.
 */
private val cacheMutex = Mutex()
private var stickyItems: List<OrderItem>? = null

private var toUseStickyOutlet = false
fun applyStickyCartPersonalOfferOutlet() { toUseStickyOutlet = true }
fun clearStickyCartPersonalOfferOutlet() { toUseStickyOutlet = false }
/**
 * Wrapped in a Val so the outlet captured before sticky mode started stays fixed while it is on.
 */
private var stickyOutletId: Val<String?>? = null

private var lastUpdatedAt: Time? = null

fun getCartPersonalOffer(
    location: PribeTorLocation = getCurrentLocation(),
): PersonalOffer? {

    // Sticky values and cached responses are only reused within the same day
    val toUseSticky = areSameDay(lastUpdatedAt, Time(getCurrentEpochTimeMs()))
    val allProducts = getAllProducts(location)

    // In sticky mode with no stored snapshot, makeItems builds the items and also stores them.
    val items: List<OrderItem> = if (toUseStickyItems && toUseSticky) {
        stickyItems ?: makeItems(
            allProducts = allProducts,
            location = location,
        )
    } else {
        makeItems(
            allProducts = allProducts,
            location = location,
        )
    }
    // The non-sticky branch overwrites the snapshot on every call, so sticky mode keeps the outlet
    // from the most recent call made before it.
    val outletId: Val<String?> = if (toUseStickyOutlet && toUseSticky) {
        stickyOutletId ?: run {
            ConstantVal(location.outletId).also { stickyOutletId = it }
        }
    } else {
        ConstantVal(location.outletId).also { stickyOutletId = it }
    }
    // An empty list returns null without a request; makeItems drops items whose product is
    // unknown, so a cart holding only such items also gives null.
    if (items.count == 0L) return null
    val request = Request(
        outletId = outletId.value,
        items = items,
    )
    cacheMutex.seize()
    // On a miss, or when the last fetch was on another day, the server is called and the reply
    // cached, including a reply with no offer.
    val response = try {
        (if (toUseSticky) cache[request] else null)
            ?: getCartPersonalOfferFromServer(request).also { response ->
                cache[request] = response
                lastUpdatedAt = Time(getCurrentEpochTimeMs())
            }
    } finally {
        // Runs even if the fetch throws, in which case nothing is cached and lastUpdatedAt is
        // unchanged.
        cacheMutex.release()
    }
    return response.personalOffer
}

/**
 * Each cart entry becomes an order item whose count is packages times units per package (quantity
 * 2 of a 6-unit pack gives count 12), priced per unit for the location.
 */
private fun makeItems(
    allProducts: List<Product>,
    location: PribeTorLocation,
): List<OrderItem> {
    val result = DefaultEditableList<OrderItem>()
    getCartItems().forEach { cartItem ->
        try {
            // skip throws Skip, which the empty catch below swallows, so the item is left out.
            val product = allProducts.findOrNull { product -> product.id == cartItem.productId } ?: skip
            result.add(
                OrderItem(
                    productId = cartItem.productId,
                    count = cartItem.quantity * product.unitsInPackage,
                    priceUah = product.getPricePerUnitUah(location),
                )
            )
        } catch (e: Skip) {}
    }
    // Frozen before it is shared as the sticky snapshot.
    result.freeze()
    return result.also { stickyItems = it }
}

private fun getCartPersonalOfferFromServer(
    request: Request
): Response {

    // The request is not sent in mock mode.
    if (toUseMock) return Response(mockGetCartOffer())

    val outletId = request.outletId
    val items = request.items

    val itemsJson = JsonArray()
    items.toList().forEach { orderItem ->
        itemsJson.add(
            JsonObject(
                "ID" to orderItem.productId,
                "COUNT" to orderItem.count,
                "PRICE" to orderItem.priceUah,
                "OFFER_ID" to orderItem.offerId,
            )
        )
    }

    val data = sendAuthorizedPribeTorApiRequest(
        httpMethod = "POST",
        requestType = "PostOrderWithChanges",
        bodyJson = JsonObject(
            "TYPE" to "Basket",
            "OUTLET_ID" to outletId,
            "ORDER" to JsonObject(
                "ITEMS" to itemsJson,
            ),
        ),
        toLogInFirebase = true,
    ).getAsJsonArrayOrNull("data") ?: JsonArray()
    // A missing or empty data array means no offer.
    if (data.count == 0L) return Response(null)
    // Only the first offer is used; a non-object element makes the cast throw.
    val firstOfferData = data[0] as JsonObject
    val addedProductsJson = firstOfferData.getAsJsonArrayOrNull("ITEMS") ?: JsonArray()

    val addedProducts = DefaultEditableList<PersonalOffer.AddedProduct>()
    addedProductsJson.forEach { jsonValue0 ->
        try {
            val jsonValue = jsonValue0 as JsonObject
            val productId = jsonValue.getAsStringOrNull("ID") ?: skip
            // A missing, zero or negative COUNT becomes Int.MAX_VALUE, so COUNT 0 gives no upper
            // limit while COUNT 3 gives 3; a missing ID or PRICE drops the product.
            val quantityAddedSold = jsonValue.getAsInt32OrNull("COUNT")?.let {
                if (it > 0) it else null
            } ?: Int.MAX_VALUE
            addedProducts.add(
                PersonalOffer.AddedProduct(
                    productId = productId,
                    pricePerUnitUah = jsonValue.getAsFloat64OrNull("PRICE") ?: skip,
                    minCount = 0,
                    maxCount = quantityAddedSold,
                )
            )
        } catch (e: Skip) {}
    }
    addedProducts.freeze()

    // A missing offer ID returns an empty response from inside the argument list; name and
    // description try UK, UA, uk, ua, RU, ru in that order, with name falling back to an empty
    // string and description to null.
    return PersonalOffer(
        id = firstOfferData.getAsStringOrNull("ID") ?: return Response(null),
        name = firstOfferData.getAsJsonObjectOrNull("NAME")?.getAsStringOrNull("UK")
            ?: firstOfferData.getAsJsonObjectOrNull("NAME")?.getAsStringOrNull("UA")
            ?: firstOfferData.getAsJsonObjectOrNull("NAME")?.getAsStringOrNull("uk")
            ?: firstOfferData.getAsJsonObjectOrNull("NAME")?.getAsStringOrNull("ua")
            ?: firstOfferData.getAsJsonObjectOrNull("NAME")?.getAsStringOrNull("RU")
            ?: firstOfferData.getAsJsonObjectOrNull("NAME")?.getAsStringOrNull("ru")
            ?: "",
        description = firstOfferData.getAsJsonObjectOrNull("DESCRIPTION")?.getAsStringOrNull("UK")
            ?: firstOfferData.getAsJsonObjectOrNull("DESCRIPTION")?.getAsStringOrNull("UA")
            ?: firstOfferData.getAsJsonObjectOrNull("DESCRIPTION")?.getAsStringOrNull("uk")
            ?: firstOfferData.getAsJsonObjectOrNull("DESCRIPTION")?.getAsStringOrNull("ua")
            ?: firstOfferData.getAsJsonObjectOrNull("DESCRIPTION")?.getAsStringOrNull("RU")
            ?: firstOfferData.getAsJsonObjectOrNull("DESCRIPTION")?.getAsStringOrNull("ru"),
        addedProducts = addedProducts,
        List(),
        maxProductsCount = firstOfferData.getAsInt32OrNull("QUANTITY_TO_CHOICE")?.let {
            // Same rule as COUNT: a non-positive or missing value means no limit.
            if (it > 0) it else null
        } ?: Int.MAX_VALUE,
        bannerImageUrl = firstOfferData.getAsStringOrNull("IMAGE")?.let {
            // A blank image string is treated as no banner.
            if (it.isNotBlank()) it else null
        },
        0.0,
    ).let { Response(it) }
}

/**
 * Runs a two-second sleep alongside the product load, so the mock returns only after both finish.
 */
private fun mockGetCartOffer(): PersonalOffer {

    val (_, products) = doInParallel(
        { sleep(Duration(2L * 1000)) },
        { getAllProducts() },
    )

    val addedProducts = DefaultEditableList<PersonalOffer.AddedProduct>()
    // With fewer than four products, getOrNull yields null and the index is skipped.
    for (index in 0L until 4L) {
        try {
            val product = products.getOrNull(index) ?: skip
            addedProducts.add(
                PersonalOffer.AddedProduct(
                    productId = product.id,
                    pricePerUnitUah = (product.pricePerUnitForHomes ?: 0.0) / 2,
                    minCount = 0,
                    maxCount = 4,
                )
            )
        } catch (e: Skip) {}
    }
    addedProducts.freeze()

    return PersonalOffer(
        id = "OfferId",
        name = "Ім'я",
        description = "Опис",
        addedProducts = addedProducts,
        List(),
        maxProductsCount = 8,
        bannerImageUrl = "https://media.istockphoto.com/id/583809524/photo/alberta-wilderness-near-banff.jpg?s=612x612&w=0&k=20&c=hiI3ib9ibDxAgqEZEH09EO3JOw94v5xh6hzcuXGhO-M=",
        0.0,
    )
}
