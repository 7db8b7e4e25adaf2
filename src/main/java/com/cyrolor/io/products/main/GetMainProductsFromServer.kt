/*
 * Fetches the main products for a location and flattens the ITEMS array of each group in "data"
 * into one list. As a side effect, it copies the shipping settings of one marker product into
 * PribeTorPrefs. Whether the call returns or throws, the finally block logs its duration at debug
 * level.
 */
package com.cyrolor.io.products.main

import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import com.cyrolor.io.products.common.impl.parseProductFromJson
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product

import ic.base.escape.skip.Skip
import ic.base.throwables.MessageException
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyJoinListOfLists
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.log.LogLevel
import ic.util.log.globalLogger

@Throws(IoException::class, HttpException::class, MessageException::class, Exception::class)
fun getMainProductsFromServer(
    location: PribeTorLocation
): List<Product> {

    // Taken before the request, so the logged time covers the request, parsing and the preference
    // update.
    val startTime = getCurrentEpochTimeMs()

    try {
        val response = sendPribeTorApiRequest(
            httpMethod = "GET",
            requestType = "GetMainProductsNew",
            successLogLevel = LogLevel.None,
            params = FiniteMap(
                "CATALOGID" to "2024",
                "CITY_ID" to location.cityId,
                "BRANCH_ID" to location.branchId,
                "OUTLET_ID" to location.outletId,
                "TYPE" to "1"
            )
        )

        val items = response.getAsJsonArrayOrNull("data") ?: JsonArray()

        val productsWithDuplicates = DefaultEditableList<List<Product>>()

        items { item ->
            try {
                val jsonObject = item as JsonObject

                val products = jsonObject.getAsJsonArrayOrNull("ITEMS") ?: JsonArray()

                val result = DefaultEditableList<Product>()

                // The inner try drops only the product that throws Skip, while the outer try
                // around the group drops the whole group.
                products { product ->
                    try {
                        result.add(
                            item = parseProductFromJson(product as JsonObject)
                        )
                    } catch (skip: Skip) {}
                }

                result.freeze()

                productsWithDuplicates.add(
                    item = result,
                )
            } catch (skip: Skip) {}
        }

        productsWithDuplicates.freeze()

        // One flat list is built from the group lists; this same list is searched for the marker
        // product and returned.
        val products = productsWithDuplicates.copyJoinListOfLists()

        // The product with this id carries the shipping settings
        var greenTorbaProduct: Product? = null
        try {
            // The surrounding try only catches the Skip used to break out. With no match, the loop
            // runs to the end and greenTorbaProduct stays null.
            products { product ->
                if (product.id == "b9423793-0223-44a7-9188-821665ce8cc1") {
                    greenTorbaProduct = product
                    // Stops the iteration at the first match
                    throw Skip.instance
                }
            }
        } catch (skip: Skip) {}

        // When no marker product is found, all three preferences are assigned null.
        greenTorbaProduct.apply {
            PribeTorPrefs.freeShippingMinimumPrice = this?.freeShippingMinimumPrice
            PribeTorPrefs.freeShippingMinimumBottlesCount = this?.freeShippingMinimumBottlesCount
            PribeTorPrefs.isDeliveryPriceMustBeStatic = this?.isDeliveryPriceMustBeStatic
        }

        return products
    } finally {
        // Runs on both return and exception, so failed calls are timed too.
        val endTime = getCurrentEpochTimeMs()

        val queryDuration = (endTime - startTime)
        val logger = globalLogger
        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
            val message = "GetMainProductsNew $queryDuration"
            // The cast throws if globalLogger is not Mutable, and an exception raised here
            // replaces any exception from the try block.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(LogLevel.Debug, "PribeTorPerformance", message)
            } finally {
                // Released in finally, so an implementLog that throws cannot leave the mutex held.
                mutex.release()
            }
        }
    }
}
