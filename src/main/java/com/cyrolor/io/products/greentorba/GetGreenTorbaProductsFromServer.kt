/*
 * Requests the green torba products from the web API and parses each element of the "data" array
 * into a product. Products that fail with Skip are dropped, and the rest are returned as one
 * frozen list.
 */
package com.cyrolor.io.products.greentorba

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import com.cyrolor.io.products.common.impl.parseProductFromJson
import com.cyrolor.model.product.Product

import ic.base.escape.skip.Skip
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull

@Throws(IoException::class, HttpException::class, UnableToParseException::class, Exception::class)
fun getGreenTorbaProductsFromServer(): List<Product> {

    val response = sendPribeTorApiRequest(
        httpMethod = "GET",
        requestType = "GetGreenTorbaProducts"
    )

    // A missing "data" array gives an empty list instead of an error.
    val items = response.getAsJsonArrayOrNull("data") ?: JsonArray()

    val result = DefaultEditableList<Product>()

    items { item ->
        try {
            // Only a Skip from parsing is caught, and it drops just that item. A non-object item
            // fails the cast with ClassCastException, which escapes and fails the whole call.
            result.add(
                item = parseProductFromJson(item as JsonObject)
            )
        } catch (skip: Skip) {}
    }

    // Frozen once filled, before it is returned and cached.
    result.freeze()

    return result
}
