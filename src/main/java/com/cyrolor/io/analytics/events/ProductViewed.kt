/*
 * Reports a product view to Firebase ("view_item"), AppsFlyer ("af_content_view") and Reteno, all
 * from one pool thread because the product and its category must be loaded first. Each service
 * gets the same product id and price, in UAH. A failure stops every send that has not happened
 * yet: an IoException does so silently, and anything else logs a warning.
 */
package com.cyrolor.io.analytics.events

import android.os.Bundle

import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics
import com.cyrolor.io.catalog.getCatalogCategoryByIdOrNull
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.location.currentLocationOld
import com.cyrolor.io.products.all.getProductByIdOrThrowNotExists
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.util.getPrice
import com.reteno.core.Reteno
import com.reteno.core.domain.model.ecom.EcomEvent
import com.reteno.core.domain.model.ecom.ProductView

import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun trackProductViewed(
    productId: String,
    priceUah: Double? = null,
) {
    GlobalThreadPool.newThread {
        try {
            val location = currentLocationOld
            // Whatever this throws for a missing product is not caught separately here, so it goes
            // straight to the handlers below.
            val product = getProductByIdOrThrowNotExists(productId)
            // There is no category lookup when groupId is null, and an unknown id also yields
            // null, so the category fields below may be null or empty.
            val category = product.groupId?.let(::getCatalogCategoryByIdOrNull)
            // A price passed by the caller wins: priceUah = 120.0 is sent as is, while null falls
            // back to the product's price at the current location, or at null when that location
            // is not an Outlet.
            val price = priceUah ?: product.getPrice(location as? Outlet).toDouble()

            val bundle = Bundle()
            bundle.putString("item_id", productId)
            bundle.putString("item_name", product.nameObj.UK)
            bundle.putString("item_brand", product.brand?.UK)
            bundle.putString("item_category", category?.name?.uk)
            bundle.putString("currency", "UAH")
            // Firebase gets the quantity as the double 1.0, while AppsFlyer below gets the Int 1.
            bundle.putDouble("quantity", 1.0)
            bundle.putDouble("price", price)
            firebaseAnalytics.logEvent("view_item", bundle)

            val map = hashMapOf<String, Any>()
            map["af_price"] = price
            map["af_content"] = product.nameObj.UK
            map["af_content_id"] = productId
            // orEmpty is needed because the map takes only non-null values, whereas the Bundle
            // above accepts a null category name.
            map["af_content_type"] = category?.name?.uk.orEmpty()
            map["af_currency"] = "UAH"
            map["af_quantity"] = 1
            appsFlyerLib.logEvent(thisApp, "af_content_view", map)

            Reteno.instance.logEcommerceEvent(
                EcomEvent.ProductViewed(
                    ProductView(
                        productId,
                        price,
                        true,
                    ),
                    "UAH",
                )
            )

        } catch (_: IoException) {
        } catch (e: Exception) {
            // The logged message is a newline, then the exception message plus a newline when
            // there is one, then the stack trace, and the mutex is held only for the write.
            val logger = globalLogger
            if (logger.isLogLevelEnabled(LogLevel.Warning)) {
                val message = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(LogLevel.Warning, "Uncaught", message)
                } finally {
                    mutex.release()
                }
            }
        }
    }
}
