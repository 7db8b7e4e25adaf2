/*
 * Fetches the user's order history with an authorized GET request and turns the JSON reply into
 * lists of orders keyed by the address ids found under data. Each order entry and each of its
 * items is read field by field. An entry missing a required field is dropped through a Skip that
 * the surrounding catch swallows, so one bad entry does not stop the rest. A reply whose success
 * flag is not true ends in a MessageException instead of a result.
 */
package com.cyrolor.io.orders

import com.cyrolor.data.db.entity.Name
import com.cyrolor.data.response.order.Order
import com.cyrolor.data.response.order.OrderProduct
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import ic.base.escape.skip.Skip
import ic.base.throwables.MessageException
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

fun getOrdersHistoryFromServer(
    outletId: String?
): FiniteMap<String, List<Order>> {

    // OUTLET_ID carries the requested outlet, which is null when history for every outlet is
    // wanted.
    val response = sendAuthorizedPribeTorApiRequest(
        httpMethod = "GET",
        requestType = "GetUserHistory",
        params = FiniteMap("OUTLET_ID" to outletId)
    )

    val success = response.getAsBooleanOrNull("success")

    // A false or missing success flag goes to the else branch and throws, so getOrdersHistory
    // caches nothing for that call.
    if (success == true) {

        val userHistoryByOutlets: EditableMap<String, List<Order>> =
            DefaultEditableMap()

        // A missing data object yields an empty map, apart from the placeholder entry for the
        // requested outlet added below.
        val dataObject = response.getAsJsonObjectOrNull("data") ?: JsonObject()

        // Each key of data is an address id whose value is an array of order entries; a key with a
        // missing array gives an empty list.
        dataObject.keys.forEach { requestAddressId ->

            val userHistory: EditableList<Order> =
                DefaultEditableList()

            (dataObject.getAsJsonArrayOrNull(
                requestAddressId
            ) ?: JsonArray()).forEach { jsonElement ->

                jsonElement as JsonObject

                // A Skip thrown anywhere in this block drops only the current entry; other
                // exceptions are not caught here.
                try {

                    val orderId = jsonElement.getAsStringOrNull(
                        "ORDER_ID"
                    ) ?: throw Skip()

                    // Orders already added for this address are not duplicated
                    for (i in 0 until userHistory.length) {
                        if (
                            userHistory[i].orderId == orderId
                        ) {
                            // Duplicates are checked only within one address, so the same ORDER_ID
                            // under two addresses is kept twice, and both copies appear when
                            // getOrdersHistory joins all outlets.
                            throw Skip()
                        }
                    }

                    val orderString = jsonElement.getAsStringOrNull(
                        "ORDER"
                    )

                    val deliveryDateString = jsonElement.getAsStringOrNull(
                        "DELIVERY_DATE"
                    )

                    // STATUS is the second required field besides ORDER_ID; the other string,
                    // number and object fields of the order may stay null.
                    val status = jsonElement.getAsStringOrNull(
                        "STATUS"
                    ) ?: throw Skip()

                    val city = jsonElement.getAsStringOrNull(
                        "CITY"
                    )

                    val street = jsonElement.getAsStringOrNull(
                        "STREET"
                    )

                    val house = jsonElement.getAsStringOrNull(
                        "HOUSE"
                    )

                    val ordersEvaluation = jsonElement.getAsBooleanOrNull(
                        "ORDER_EVALUATION"
                    )

                    val deliveryTimeString = jsonElement.getAsStringOrNull(
                        "DELIVERY_TIME"
                    )

                    val paymentType = jsonElement.getAsStringOrNull(
                        "PAYMENT_TYPE"
                    )

                    val orderDateString = jsonElement.getAsStringOrNull(
                        "ORDER_DATE"
                    )

                    val orderEvaluation = jsonElement.getAsInt32OrNull(
                        "ORDER_EVAL"
                    )

                    // A missing SHOW_ORDER_RATING or PICKUP is read as false rather than kept as
                    // null.
                    val showOrderRating = jsonElement.getAsBooleanOrNull(
                        "SHOW_ORDER_RATING"
                    ) ?: false

                    val pickup = jsonElement.getAsBooleanOrNull(
                        "PICKUP"
                    ) ?: false

                    val orderItemsJsonArray = jsonElement.getAsJsonArrayOrNull(
                        "ITEMS"
                    )

                    val products = ArrayList<OrderProduct>()

                    // A missing ITEMS array leaves the order with no products, but the order
                    // itself is still kept.
                    orderItemsJsonArray?.forEach { itemsJsonObject ->

                        itemsJsonObject as JsonObject

                        // An item without ID or COUNT is dropped on its own, while the order keeps
                        // its other items.
                        try {

                            val id = itemsJsonObject.getAsStringOrNull(
                                "ID"
                            ) ?: throw Skip()

                            val count = itemsJsonObject.getAsFloat64OrNull(
                                "COUNT"
                            ) ?: throw Skip()

                            val image = itemsJsonObject.getAsStringOrNull(
                                "IMAGE"
                            )

                            val price = itemsJsonObject.getAsFloat64OrNull(
                                "PRICE"
                            )

                            val groupId = itemsJsonObject.getAsStringOrNull(
                                "GROUP_ID"
                            )

                            // A missing NAME object, or a missing language inside it, becomes an
                            // empty string, so every product gets a non-null name.
                            val itemName = itemsJsonObject.getAsJsonObjectOrNull(
                                "NAME"
                            )?.let { nameJsonObject ->
                                Name(
                                    RU = nameJsonObject.getAsStringOrNull(
                                        "RU"
                                    ) ?: "",
                                    UK = nameJsonObject.getAsStringOrNull(
                                        "UK"
                                    ) ?: ""
                                )
                            } ?: Name(
                                RU = "",
                                UK = ""
                            )

                            products.add(
                                OrderProduct(
                                    id = id,
                                    count = count,
                                    image = image,
                                    name = itemName,
                                    price = price,
                                    groupId = groupId,
                                )
                            )

                        }
                        catch (skip: Skip) {}

                    }

                    userHistory.add(
                        Order(
                            orderId = orderId,
                            city = city,
                            deliveryDateString = deliveryDateString,
                            deliveryTimeString = deliveryTimeString,
                            house = house,
                            items = products,
                            order = orderString,
                            orderDate = orderDateString,
                            orderEval = orderEvaluation,
                            paymentType = paymentType,
                            status = status,
                            street = street,
                            isOrderEvaluated = ordersEvaluation,
                            isDeliveryTypePickup = pickup,
                            toRate = showOrderRating
                        ).apply {
                            // Each order records the data key it came from, set on the built
                            // object rather than passed to the constructor.
                            addressId = requestAddressId
                        }
                    )

                }
                catch (skip: Skip) {}

            }

            // An address whose entries were all skipped still gets an entry, holding an empty
            // list.
            userHistoryByOutlets[requestAddressId] = userHistory

        }

        if (
            outletId != null &&
            userHistoryByOutlets[outletId] == null
        ) {
            // The empty list for a requested outlet absent from the reply lets putIntoCache store
            // it, so getOrdersHistory returns an empty list for that outlet and repeats are
            // answered from the cache until it expires.
            userHistoryByOutlets[outletId] = List()
        }

        return userHistoryByOutlets

    }
    else {
        throw MessageException(
            "GetUserHistory request error"
        )
    }

}
