/*
 * Fetches a location's promotional offers and its full product list at the same time, parses each
 * offer into an Offer, and keeps those whose type matches the location's category and that are
 * active today. Product entries in each offer's sets are parsed against the fetched products, and
 * entries whose parser throws Skip are dropped. The request time is logged at debug level under
 * its own tag, even when the request fails.
 */
package com.cyrolor.io.promooffers

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.impl.parsePromotionalProductFromJsonOrSkip
import com.cyrolor.io.common.webapi.impl.parseProductTextEntity
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.offers.Offer

import ic.base.escape.skip.Skip
import ic.base.throwables.UnableToParseException
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.parallel.funs.doinparallel.doInParallel
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.finite.FiniteMap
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

import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Throws(NotAuthorizedException::class, IoException::class, HttpException::class, UnableToParseException::class)
fun getOffersFromServer(
	location: PribeTorLocation,
): List<Offer> {

	// Starts the offers request and the product fetch in parallel; the products are needed later
	// to parse set entries.
	val (offersJson, allProducts) = doInParallel(

		{
			val startTimeMs = getCurrentEpochTimeMs()
			try {
				sendPribeTorApiRequest(
					httpMethod = "GET",
					requestType = "GetPromotionalOffers",
					headers = FiniteMap(
						"BRANCH_ID" to location.branchId,
					),
					successLogLevel = LogLevel.None,
				)
			} finally {
				// The finally block logs the elapsed milliseconds whether the request succeeds or
				// throws.
				logPerformance("GetPromotionalOffers ${getCurrentEpochTimeMs() - startTimeMs}")
			}
		},

		{
			getAllProducts(
				location = location,
			)
		},

	)

	// A response without a data array yields an empty offer list rather than an error.
	val dataArray = offersJson.getAsJsonArrayOrNull("data") ?: JsonArray()

	val currentDate = LocalDate.now()
	val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

	val offers = dataArray
		.reduciblyMap { rawOffer ->

			val offerJson = rawOffer as JsonObject

			// A missing id, date or type throws RuntimeException, which is not Skip, so one
			// malformed offer fails the whole call instead of being dropped.
			val offerId = offerJson.getAsStringOrNull("OFFER_ID")
				?: throw RuntimeException("key: OFFER_ID")

			val offerName =
				(offerJson.getAsJsonObjectOrNull("OFFER_NAME") ?: JsonObject())
					.let(::parseProductTextEntity)

			val startDate = offerJson.getAsStringOrNull("START_DATE")
				?: throw RuntimeException("key: START_DATE")

			val finishDate = offerJson.getAsStringOrNull("FINISH_DATE")
				?: throw RuntimeException("key: FINISH_DATE")

			// An old price of zero is treated like a missing one, giving a null base price.
			val oldPrice =
				offerJson.getAsFloat64OrNull("OLDPRICE")
					?.takeIf { it != 0.0 }

			// A missing set quantity or multiplicity throws NullPointerException through the
			// non-null assertion.
			val quantInSet =
				offerJson.getAsInt32OrNull("QUANT_IN_SET")!!

			val multiplicity =
				offerJson.getAsInt32OrNull("MULTIPLICITY")!!

			val description =
				(offerJson.getAsJsonObjectOrNull("DESCRIPTION") ?: JsonObject())
					.let(::parseProductTextEntity)

			val type = offerJson.getAsStringOrNull("TYPE")
				?: throw RuntimeException("key: TYPE")

			val setJson =
				offerJson.getAsJsonObjectOrNull("SET")
					?: JsonObject()

			// Each key of SET gives its own inner list, so sets holds one product list per key,
			// and a key without an array gives an empty list.
			val products = setJson.keys
				.reduciblyMap { key ->

					(setJson.getAsJsonArrayOrNull(key) ?: JsonArray())
						.reduciblyMap {
							parsePromotionalProductFromJsonOrSkip(
								it as JsonObject,
								allProducts,
							)
						}
				}

			Offer(
				offerId = offerId,
				offerName = offerName,
				startDate = startDate,
				finishDate = finishDate,
				basePrice = oldPrice,
				quantityInSet = quantInSet,
				multiplicity = multiplicity,
				description = description,
				type = type,
				sets = products,
			)

		}

	// Keeps the offers of the location's category that are active today
	val result = DefaultEditableList<Offer>()
	val length = offers.length
	for (index in 0L until length) {
		val offer = offers.get(index)

		// An offer is kept only if its type contains the category text, ignoring case; a type of
		// PromoHome matches HOME.
		if (offer skips category(location)) continue

		if (offer skips Date(
				currentDate = currentDate,
				dateFormatter = dateFormatter,
			)
		) continue

		result.add(offer)
	}
	result.freeze()
	return result
}

// Converts every item, leaving out the ones whose conversion throws Skip
private inline fun <Item, Result> (((Item) -> Unit) -> Unit).reduciblyMap(
	crossinline convert: (Item) -> Result,
): List<Result> {
	val result = DefaultEditableList<Result>()
	// Invoking the receiver with this lambda makes it feed in every item, so the source decides
	// the order.
	this { item ->
		try {
			result.add(convert(item))
		} catch (_: Skip) {}
	}
	result.freeze()
	return result
}

private fun logPerformance(message: String) {
	val globalLogger = getGlobalLogger()
	val level = LogLevel.Debug
	if (globalLogger.isLogLevelEnabled(level)) {
		// The logger's mutex is held while writing so this message can't interleave with other
		// writes under the same mutex; finally releases it even if logging throws.
		val mutex = (globalLogger as Mutable).mutex
		mutex.seize()
		try {
			globalLogger.implementLog(level, "PribeTorPerformance", message)
		} finally {
			mutex.release()
		}
	}
}

private infix fun Offer.skips(category: String): Boolean =
	type.contains(
		other = category,
		ignoreCase = true,
	).not()

/**
 * Locations without a type string fall back to the HOME category.
 */
private fun category(
	location: PribeTorLocation,
) = location.typeString ?: "HOME"

private infix fun Offer.skips(date: Date): Boolean {

	// Offer dates must be in dd.MM.yyyy form, or parse throws DateTimeParseException and the whole
	// call fails.
	val startDate = LocalDate.parse(this.startDate, date.dateFormatter)
	val finishDate = LocalDate.parse(this.finishDate, date.dateFormatter)

	// Both ends are inclusive, so an offer whose start or finish day is today is still kept.
	val isStarted = date.currentDate == startDate || date.currentDate.isAfter(startDate)
	val isNotFinished = date.currentDate == finishDate || date.currentDate.isBefore(finishDate)

	return (isStarted && isNotFinished).not()
}

/**
 * Bundles today's date with the formatter so the date check is picked by argument type through an
 * overload of skips.
 */
private class Date(
	val currentDate: LocalDate,
	val dateFormatter: DateTimeFormatter,
)
