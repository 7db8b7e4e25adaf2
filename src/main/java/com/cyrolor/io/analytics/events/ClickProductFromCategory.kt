/*
 * Reports that a product was selected. Firebase gets a "select_item" event with product and
 * category details, and AppsFlyer gets a bare "select_item" event. The Firebase part runs on a
 * pool thread because the product and category must be loaded first. The AppsFlyer call runs on
 * the caller's thread straight away, so it is sent even when the background work fails.
 */
package com.cyrolor.io.analytics.events

import android.os.Bundle

import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics
import com.cyrolor.io.catalog.getCatalogCategoryById
import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.location.currentLocationOld
import com.cyrolor.io.products.all.getProductByIdOrThrowNotExists
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.util.getPrice

import ic.android.app.thisApp
import ic.base.throwables.NotExistsException
import ic.ifaces.mutable.Mutable
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun trackClickProduct(
    categoryId: String?,
    productId: String,
) {
    GlobalThreadPool.newThread {
        try {
            // This is null when the current location is not an Outlet, and that null is what
            // getPrice receives below.
            val location = currentLocationOld as? Outlet
            // A NotExistsException becomes null here and the !! then throws NullPointerException,
            // so a missing product reaches the generic handler below and is logged as a warning.
            val product = try {
                getProductByIdOrThrowNotExists(productId, CommonCachePolicy, currentLocationOld)
            } catch (_: NotExistsException) {
                null
            }!!
            // A null categoryId throws here and is also logged as a warning, and no Firebase event
            // is sent.
            val category = getCatalogCategoryById(categoryId!!)

            val bundle = Bundle()
            bundle.putString("item_id", productId)
            bundle.putString("item_brand", product.brand?.UK)
            bundle.putString("item_name", product.nameObj.UK)
            bundle.putString("item_category", category.name.uk)
            bundle.putDouble("price", product.getPrice(location).toDouble())
            firebaseAnalytics.logEvent("select_item", bundle)

        } catch (_: IoException) {
        } catch (e: Exception) {
            // An IoException is dropped without any log, while any other Exception is written at
            // Warning level.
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

    appsFlyerLib.logEvent(thisApp, "select_item", null)
}
