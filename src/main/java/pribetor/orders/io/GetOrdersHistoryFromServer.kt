/*
 * Requests the user's order history through the authorized API and turns the JSON reply into a map
 * from address id to that address's orders. The reply's data object is walked key by key. Each
 * element of an address's array is debug-logged, then converted into an Order. Its STATUS string
 * and PICKUP flag are combined into an OrderStatus, and its ITEMS array becomes OrderProduct
 * values. Orders or items missing required fields are dropped through Skip instead of failing the
 * call, and a requested outlet missing from the reply still gets an empty list.
 */
package pribetor.orders.io

import com.cyrolor.data.db.entity.Name
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import ic.base.escape.skip.Skip
import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.funs.effector.copy.toList
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsFloat64OrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import java.util.ArrayList

import pribetor.orders.model.Order
import pribetor.orders.model.OrderProduct
import pribetor.orders.model.OrderStatus

/** @throws MessageException */
@Throws(
    NotAuthorizedException::class,
    IoException::class,
    HttpException::class,
    MessageException::class,
    UnableToParseException::class
)
/**
 * Throws MessageException when the reply is not marked successful. Other listed exceptions
 * propagate from the request helper. A null outletId is still passed as the OUTLET_ID parameter.
 */
fun getOrdersHistoryFromServer(outletId: String?): FiniteMap<String, List<Order>> {

    val response =  sendAuthorizedPribeTorApiRequest(
        httpMethod = "GET",
        requestType = "GetUserHistory",
        params = FiniteMap("OUTLET_ID" to outletId)
    )

    // Only an explicit boolean true continues; a missing, non-boolean or false success field is
    // treated as a failed request.
    if (response.getAsBooleanOrNull("success") != true) {
        throw MessageException("GetUserHistory request error")
    }

    // A missing data object becomes an empty one, so the result then holds at most the empty
    // outletId entry.
    val data = response.getAsJsonObjectOrNull("data") ?: JsonObject()

    val map: EditableMap<String, List<Order>> = DefaultEditableMap()

    // Each key of data is an address id; the keys are copied into a list so they can be walked by
    // index.
    val addressIds = data.keys.toList()

    for (addressIndex in 0L until addressIds.length) {
        val addressId = addressIds[addressIndex]
        val orders: EditableList<Order> = DefaultEditableList()
        // A key whose value is not an array is treated as having no orders, but still gets an
        // entry in the map.
        val responseOrders = data.getAsJsonArrayOrNull(addressId) ?: JsonArray()
        for (orderIndex in 0L until responseOrders.length) {
            val rawOrder = responseOrders[orderIndex]
            // Debug logging is done only when enabled. The cast requires globalLogger to implement
            // Mutable. The logger's mutex is held around the write and released in finally, even
            // if logging throws.
            val logger = globalLogger
            if (logger.isLogLevelEnabled(LogLevel.Debug)) {
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(LogLevel.Debug, "GetUserHistory", "order: $rawOrder")
                } finally {
                    mutex.release()
                }
            }
            val responseOrder = rawOrder as JsonObject
            try {

                // ORDER_ID is required; an order without one is skipped entirely.
                val orderId = responseOrder.getAsStringOrNull("ORDER_ID") ?: throw Skip.instance

                // Orders already listed for this address are not added twice
                for (existingIndex in 0L until orders.length) {
                    // Duplicates are compared only within the current address, so the same
                    // ORDER_ID under two addresses is kept in both.
                    if (orders[existingIndex].orderId == orderId) throw Skip.instance
                }

                // A missing PICKUP flag means delivery.
                val pickup = responseOrder.getAsBooleanOrNull("PICKUP") ?: false

                val rawStatus = responseOrder.getAsStringOrNull("STATUS") ?: ""

                // Examples: missing or empty STATUS gives Processing; "Processed" with PICKUP true
                // gives AwaitingPickup; "Processed" without pickup gives DeliveryInProgress; an
                // unlisted string such as "Returned" falls to Complete.
                val status = when (rawStatus) {
                    "" -> OrderStatus.Processing
                    "Accepted" -> OrderStatus.Processing
                    "Processed" -> if (pickup) OrderStatus.AwaitingPickup else OrderStatus.DeliveryInProgress
                    "InProgress" -> if (pickup) OrderStatus.AwaitingPickup else OrderStatus.DeliveryInProgress
                    "Delivered" -> OrderStatus.Complete
                    "NotDelivered" -> OrderStatus.Canceled
                    "PartiallyDelivered" -> OrderStatus.Complete
                    "DeliveredWithADelay" -> OrderStatus.Complete
                    "CanceledByCustomer" -> OrderStatus.Canceled
                    "Renouncement" -> {
                        OrderStatus.Canceled
                    }
                    else -> OrderStatus.Complete
                }

                // Becomes toRate and also hides the arrival forecast below.
                val showEvaluations =
                    responseOrder.getAsBooleanOrNull("SHOW_ORDER_RATING") ?: false

                // Without ITEMS the order gets an empty product list.
                val items = responseOrder.getAsJsonArrayOrNull("ITEMS")
                val products: kotlin.collections.List<OrderProduct>
                if (items != null) {
                    val itemProducts = ArrayList<OrderProduct>()
                    for (itemIndex in 0L until items.length) {
                        val item = items[itemIndex] as JsonObject
                        try {
                            // ID and COUNT are required, and an item lacking either is dropped
                            // while the order is kept. Other fields may be null, and missing name
                            // translations become "".
                            itemProducts.add(
                                OrderProduct(
                                    id = item.getAsStringOrNull("ID") ?: throw Skip.instance,
                                    count = item.getAsFloat64OrNull("COUNT")?.toDouble() ?: throw Skip.instance,
                                    image = item.getAsStringOrNull("IMAGE"),
                                    price = item.getAsFloat64OrNull("PRICE"),
                                    groupId = item.getAsStringOrNull("GROUP_ID"),
                                    name = Name(
                                        RU = item.getAsJsonObjectOrNull("NAME")?.getAsStringOrNull("RU") ?: "",
                                        UK = item.getAsJsonObjectOrNull("NAME")?.getAsStringOrNull("UK") ?: ""
                                    )
                                )
                            )
                        } catch (skip: Skip) {}
                    }
                    products = itemProducts
                } else {
                    products = emptyList()
                }

                // statusStr keeps the raw STATUS string, "" when absent, alongside the derived
                // status.
                val order = Order(
                    orderId = orderId,
                    city = responseOrder.getAsStringOrNull("CITY"),
                    deliveryDateString = responseOrder.getAsStringOrNull("DELIVERY_DATE"),
                    deliveryTimeString = responseOrder.getAsStringOrNull("DELIVERY_TIME"),
                    house = responseOrder.getAsStringOrNull("HOUSE"),
                    items = products,
                    order = responseOrder.getAsStringOrNull("ORDER"),
                    orderDate = responseOrder.getAsStringOrNull("ORDER_DATE"),
                    orderEval = responseOrder.getAsInt32OrNull("ORDER_EVAL"),
                    paymentType = responseOrder.getAsStringOrNull("PAYMENT_TYPE"),
                    statusStr = rawStatus,
                    status = status,
                    estimatedArrivalTimeStr = responseOrder.getAsStringOrNull(
                        "FORECAST_TIME"
                    )?.takeIf {
                        // The forecast is kept only for an unfinished, non-pickup delivery that is
                        // not shown for rating and has non-blank text. For example, "InProgress"
                        // with FORECAST_TIME "14:30" keeps it. The same order with PICKUP true, or
                        // with SHOW_ORDER_RATING true, gets null.
                        !pickup && status != OrderStatus.Complete && status != OrderStatus.Canceled &&
                        !showEvaluations && it.isNotBlank()
                    },
                    street = responseOrder.getAsStringOrNull("STREET"),
                    isOrderEvaluated = responseOrder.getAsBooleanOrNull(
                        "ORDER_EVALUATION"
                    ),
                    isPickup = pickup,
                    toRate = showEvaluations
                )
                // addressId comes from the data key the order was listed under, not from the order
                // JSON.
                order.addressId = addressId
                orders.add(order)
            } catch (skip: Skip) {}
        }
        // Every key in data gets an entry, even when all its orders were skipped and the list is
        // empty.
        map.set(addressId, orders)
    }

    if (outletId != null) {
        // The requested outlet is guaranteed a key; an entry already filled from the reply is left
        // untouched.
        if (map[outletId] == null) {
            map.set(outletId, List())
        }
    }

    return map
}
