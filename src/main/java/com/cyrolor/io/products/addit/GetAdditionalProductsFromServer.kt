/*
 * Fetches the additional product list for a location from the API, turns each element of the
 * response's data array into a Product and returns them as a frozen list. Items that fail to parse
 * are dropped. A response with no data array gives an empty list. The request time is logged at
 * Debug level in a finally block, so failed requests are timed as well.
 */
package com.cyrolor.io.products.addit

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import com.cyrolor.io.products.common.impl.parseProductFromJson
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import ic.base.escape.skip.Skip
import ic.base.throwables.UnableToParseException
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.log.LogLevel
import ic.util.log.globalLogger

@Throws(IoException::class, HttpException::class, UnableToParseException::class)
fun getAdditionalProductsFromServer(location: PribeTorLocation): List<Product> {
    val startTimeMs = getCurrentEpochTimeMs()
    try {
        // successLogLevel is None, so the usual success log is suppressed and only the timing line
        // below is written.
        val result = sendPribeTorApiRequest(
            httpMethod = "GET",
            requestType = "GetAdditProductsNew",
            params = FiniteMap(
                "CATALOGID" to "2024",
                "CITY_ID" to location.cityId,
                "BRANCH_ID" to location.branchId,
                "OUTLET_ID" to location.outletId
            ),
            successLogLevel = LogLevel.None
        )
            .getAsJsonArrayOrNull("data")
            ?: JsonArray()
        val products: EditableList<Product> = DefaultEditableList()
        result.forEach { productJson ->
            // Products that can't be parsed are skipped
            try {
                // parseProductFromJson signals an unparseable item with Skip. Catching Skip per
                // item drops just that product, so the rest of the list is kept.
                products.add(parseProductFromJson(productJson as JsonObject))
            } catch (skip: Skip) {}
        }
        // The list is frozen before it is returned, so the list handed to callers and the cache
        // can't be edited.
        products.freeze()
        return products
    } finally {
        // Logs how long the request took, whether it succeeded or not
        val durationMs = getCurrentEpochTimeMs() - startTimeMs
        val logger = globalLogger
        // When Debug is off, the message is not built and the mutex is never taken.
        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
            val message = "GetAdditProductsNew $durationMs"
            // The logger is cast to Mutable and its mutex is held around implementLog. The release
            // sits in an inner finally, so a throwing log call can't leave the mutex seized.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(LogLevel.Debug, "PribeTorPerformance", message)
            } finally {
                mutex.release()
            }
        }
    }
}
