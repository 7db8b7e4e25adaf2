/*
 * Works out the offer a promo code gives for the current outlet and a set of order items, and
 * remembers each result per request. getPromoCodeOffer builds a GetPromoCodeRequest and looks it
 * up in a file-level cache while holding a mutex. On a miss it calls getPromoCodeOfferFromRemote,
 * which POSTs the items to the API and maps the data object's ADD and EDIT arrays and its DISCOUNT
 * into a PersonalOffer. The outlet id is part of the key, so each outlet gets its own cache
 * entries.
 */
package com.cyrolor.io.checkout.promocodes

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.io.outlets.get.getCurrentOutlet
import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.model.personaloffers.PersonalOffer

import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsFloat64OrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

fun getPromoCodeOffer(
	promoCode: String,
	orderItems: List<OrderItem>
): PersonalOffer {
	val request = GetPromoCodeRequest(
		promoCode = promoCode,
		outletId = getCurrentOutlet().outletId,
		items = orderItems
	)

	// The lock is held across the network call, so concurrent callers wait for each other. A
	// second identical request waits, then finds the first result already cached.
	cacheMutex.seize()
	try {
		// Lookup uses GetPromoCodeRequest equality, which compares the code, the outlet id and the
		// items list.
		var response = cache[request]
		if (response == null) {
			response = getPromoCodeOfferFromRemote(request)
			// This line runs only after a successful remote call. Any thrown exception skips the
			// store, so a later call tries the API again.
			cache[request] = response
		}
		return response
	} finally {
		cacheMutex.release()
	}
}

@Throws(
	IoException::class,
	PribeTorApiException::class,
	NotAuthorizedException::class,
	UnableToParseException::class,
	HttpException::class
)
private fun getPromoCodeOfferFromRemote(request: GetPromoCodeRequest): PersonalOffer {

	val response = sendAuthorizedPribeTorApiRequest(
		httpMethod = "POST",
		requestType = "GetApplyPromoCode",
		bodyJson = JsonObject(
			"ITEMS" to JsonArray().apply {
				request.items.forEach { item ->
					add(
						JsonObject(
							"ID" to item.productId,
							"COUNT" to item.count,
							"PRICE" to item.priceUah,
							"OFFER_ID" to item.offerId,
						)
					)
				}
			},
			"OUTLET_ID" to request.outletId,
			"PROMOCODE" to request.promoCode
		),
	)

	// A missing data object gives an offer with no products, zero discount and an empty name.
	val jo = response.getAsJsonObjectOrNull("data") ?: JsonObject()

	val addedProducts: EditableList<PersonalOffer.AddedProduct> = DefaultEditableList()
	(jo.getAsJsonArrayOrNull("ADD") ?: JsonArray()).forEach { jv ->
		jv as JsonObject
		// Both minCount and maxCount come from AMOUNT. A missing PRICE or AMOUNT throws
		// NullPointerException and nothing is cached.
		addedProducts.add(
			PersonalOffer.AddedProduct(
				productId = jv.getAsStringOrNull("ID") ?: throw RuntimeException("key: ID"),
				pricePerUnitUah = jv.getAsFloat64OrNull("PRICE")!!,
				minCount = jv.getAsInt32OrNull("AMOUNT")!!,
				maxCount = jv.getAsInt32OrNull("AMOUNT")!!
			)
		)
	}
	addedProducts.freeze()

	val modifiedProducts: EditableList<PersonalOffer.ModifiedProduct> = DefaultEditableList()
	(jo.getAsJsonArrayOrNull("EDIT") ?: JsonArray()).forEach { jv ->
		jv as JsonObject
		modifiedProducts.add(
			PersonalOffer.ModifiedProduct(
				productId = jv.getAsStringOrNull("ID") ?: throw RuntimeException("key: ID"),
				pricePerUnitUah = jv.getAsFloat64OrNull("PRICE")!!,
				count = jv.getAsInt32OrNull("AMOUNT")!!,
			)
		)
	}
	modifiedProducts.freeze()

	val discountValue = jo.getAsFloat64OrNull("DISCOUNT")?.toDouble() ?: 0.0

	return PersonalOffer(
		name = jo.getAsStringOrNull("ON_CHECKOUT") ?: "",
		addedProducts = addedProducts,
		modifiedProducts = modifiedProducts,
		discount = discountValue
	)
}

/**
 * Entries are only ever added, so the offer for each distinct request is kept for the life of the
 * process.
 */
private val cache: EditableMap<GetPromoCodeRequest, PersonalOffer> = DefaultEditableMap()
private val cacheMutex: Mutex = Mutex()
