/*
 * Serves the order history for one outlet, or for all outlets when the id is null, with every
 * access but clearOrdersHistoryCache serialized by one mutex. Server results are cached per outlet
 * under one shared expiration time. Orders added through addOrderToHistoryCache are kept apart and
 * merged into every read. Each returned order may get its delivery date and time replaced by
 * values parsed from its order text.
 */
package pribetor.orders.io

import com.cyrolor.io.auth.isAuthorized
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.orders.getChangedDeliveryTime
import com.cyrolor.io.orders.rate.setJustRatedOrderId2
import com.cyrolor.io.outlets.storage.getSavedOutletId
import com.cyrolor.model.orders.ext.deliveryTimeFrom
import com.cyrolor.model.orders.ext.isInProgress
import ic.base.escape.skip.Skip
import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.funs.effector.find.Found
import ic.network.http.HttpException
import ic.parallel.mutex.Mutex
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.plus
import ic.struct.list.ext.copy.copyJoinListOfLists
import ic.struct.list.ext.copy.copyToEditableList
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.duration.Duration
import ic.util.time.funs.areSameDay
import pribetor.orders.model.Order

/**
 * Guards the cache and the added-orders map, and getOrdersHistory holds it across the whole server
 * call.
 */
private val mutex = Mutex()

private val cache: EditableMap<String?, List<Order>> = DefaultEditableMap()

private var cacheExpirationTime = Time.epochStart

/**
 * Not affected by cache expiry, and only clearOrdersHistoryCache empties it.
 */
private val addedOrdersByOutletId: EditableMap<String?, List<Order>> = DefaultEditableMap()

private fun getFromCache(outletId: String?): List<Order>? {
	return if (Time(getCurrentEpochTimeMs()) < cacheExpirationTime) cache[outletId]
	else null
}

private fun putIntoCache(value: FiniteMap<String, List<Order>>) {
	val now = Time(getCurrentEpochTimeMs())
	var containsOrderInProgressForToday = true
	try {
		// Skip serves as an early exit once an in-progress order delivered today is found, leaving
		// the flag true.
		value.forEach { _, orders ->
			orders.forEach { order ->
				if (
					order.isInProgress
					&&
					areSameDay(
						order.deliveryTimeFrom,
						now,
						Locale.Ukrainian
					)
				) {
					throw Skip.instance
				}
			}
		}
		containsOrderInProgressForToday = false
	} catch (skip: Skip) {
	}
	// Old entries are dropped only when the previous window has ended, and otherwise other
	// outlets' entries stay.
	if (now >= cacheExpirationTime) cache.empty()
	value.forEach { outletId, orders ->
		cache[outletId] = orders
	}
	// Orders in progress for today may change soon, so they are cached only briefly
	val cacheDurationSec: Long = if (containsOrderInProgressForToday) 16 else 2L * 60 * 60
	val newExpirationTime = now + Duration(cacheDurationSec * 1000)
	// An open window can only shrink: a 16 s result after a 2 h one cuts expiry to 16 s, but not
	// the reverse.
	if (now >= cacheExpirationTime || newExpirationTime < cacheExpirationTime) {
		cacheExpirationTime = newExpirationTime
	}
}

fun clearOrdersHistoryCache() {
	cache.empty()
	addedOrdersByOutletId.empty()
}

fun addOrderToHistoryCache(
	outletId: String?,
	order: Order
) {
	mutex.seize()
	try {
		addedOrdersByOutletId[outletId] = (
			(addedOrdersByOutletId[outletId] ?: List()) + order
		)
	} finally {
		mutex.release()
	}
}

@Throws(
	NotAuthorizedException::class,
	IoException::class,
	HttpException::class,
	MessageException::class,
	UnableToParseException::class
)
fun getOrdersHistory(
	outletId: String? = getSavedOutletId()
): List<Order> {

	// Unauthorized callers get an empty list without touching the cache or the added orders.
	if (!isAuthorized()) return List()

	mutex.seize()
	try {

		// A null outlet joins all outlets' lists into one, and an outlet missing from the result
		// gives an empty list.
		val ordersHistoryFromServer = (
			getFromCache(outletId = outletId)
			?: getOrdersHistoryFromServer(
				outletId = outletId
			)
				.also { orders ->
					putIntoCache(orders)
					// Runs only after a server fetch, not on a cache hit.
					setJustRatedOrderId2(null)
				}
				.let { orders ->
					if (outletId == null) orders
						.values.copyToList().copyJoinListOfLists()
					else orders[outletId] ?: List()
				}
		)

		val ordersHistoryFromServerCopy = ordersHistoryFromServer.copyToEditableList()

		// Locally added orders that the server doesn't return yet go to the top
		for (addedOrder in addedOrdersByOutletId[outletId] ?: List()) {
			// Found leaves the loop on the first matching id, and each absent order goes to index
			// 0, so added A then B puts B, A on top.
			var isAlreadyPresent = true
			try {
				ordersHistoryFromServerCopy.forEach { orderFromServer ->
					if (
						orderFromServer.orderId == addedOrder.orderId
					) {
						throw Found
					}
				}
				isAlreadyPresent = false
			} catch (found: Found) {
			}
			if (!isAlreadyPresent) {
				ordersHistoryFromServerCopy.insert(
					0L,
					addedOrder
				)
			}
		}

		return (
			DefaultEditableList<Order>()
				.apply {
					ordersHistoryFromServerCopy.forEach { order ->
						try {
							val text = order.order
							// A non-null pair overrides both delivery fields, while a Skip thrown
							// here drops that order from the result.
							val changeThings = getChangedDeliveryTime(text ?: "")
							add(
								order.copy(
									deliveryDateString = (
										changeThings?.first
										?: order.deliveryDateString
									),
									deliveryTimeString = (
										changeThings?.second
										?: order.deliveryTimeString
									)
								)
							)
						}
						catch (skip: Skip) {
						}
					}
					freeze()
				}
		)
	} finally {
		mutex.release()
	}
}
