/*
 * Reports the start of checkout to Firebase Analytics and AppsFlyer, plus a private helper that
 * writes to the global logger. trackBeginCheckout hands all work to a new GlobalThreadPool thread,
 * which loads location, products, catalog categories and cart items in parallel. It then totals
 * the cart, builds one description per cart item, and logs a Firebase BEGIN_CHECKOUT event and an
 * AppsFlyer INITIATED_CHECKOUT event with the same figures. Both events use the fixed currency
 * "UAH". Failures inside the thread are handled there: IoException is dropped and other exceptions
 * go through log as warnings.
 */
package com.cyrolor.io.analytics.events

import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.google.firebase.analytics.FirebaseAnalytics
import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics
import com.cyrolor.io.cart.getCartItems
import com.cyrolor.io.catalog.getAllCatalogCategories
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.location.getCurrentLocationOld
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.util.getPrice
import ic.android.app.thisApp
import ic.android.util.bundle.Bundle
import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.pool.GlobalThreadPool
import ic.struct.collection.ext.copy.convert.copyConvertToJvmArrayList
import ic.struct.collection.ext.reduce.find.find
import ic.struct.collection.ext.reduce.sum.sum
import ic.util.log.LogLevel
import ic.util.log.globalLogger

@Blocking
fun trackBeginCheckout() {
    log(LogLevel.Debug, "Analytics", "trackBeginCheckout")
    GlobalThreadPool.newThread {
        try {
            // The four results are destructured in the same order as the four lambdas, so the
            // lambdas and the names must be reordered together.
            val (location, products, categories, cartItems) = doInParallel(
                { getCurrentLocationOld() },
                { getAllProducts() },
                { getAllCatalogCategories() },
                { getCartItems() },
            )
            // Only an Outlet location is used for pricing; any other location leaves outlet null
            // for getPrice.
            val outlet = location as? Outlet
            // Each cart item adds price × quantity, and items with no matching product add 0.0.
            // For example, a product at 50.0 with quantity 3 adds 150.0.
            val value = cartItems.sum { item ->
                products
                    .find { it.id == item.productId }
                    ?.let { it.getPrice(outlet).toDouble() * item.quantity }
                    ?: 0.0
            }
            val params = Bundle().apply {
                putString(FirebaseAnalytics.Param.CURRENCY, "UAH")
                putDouble(FirebaseAnalytics.Param.VALUE, value)
            }
            // Builds one Bundle per cart item; a missing product throws Skip.instance instead of
            // producing a bundle.
            val items = cartItems.copyConvertToJvmArrayList { orderItem ->
                val product = products.find {
                    it.id == orderItem.productId
                } ?: throw Skip.instance
                val category = categories.find {
                    it.id == product.groupId
                }
                Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_ID, orderItem.productId)
                    putString(FirebaseAnalytics.Param.ITEM_NAME, product.nameObj.UK)
                    putString(FirebaseAnalytics.Param.ITEM_BRAND, product.brand?.UK)
                    putInt(FirebaseAnalytics.Param.QUANTITY, orderItem.quantity)
                    putDouble(FirebaseAnalytics.Param.PRICE, product.getPrice(outlet).toDouble())
                    // A product whose groupId matches no category gets a null category string
                    // here.
                    putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category?.name?.uk)
                    putString(FirebaseAnalytics.Param.CURRENCY, "UAH")
                }
            }
            log(LogLevel.Debug, "Analytics", "trackCreateOrder Firebase BEGIN_CHECKOUT")
            params.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items)
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params)
            // Mirrors the Firebase payload for AppsFlyer, but CONTENT_TYPE falls back to an empty
            // string rather than null when no category matches.
            val eventValues = mapOf<String, Any?>(
                AFInAppEventParameterName.REVENUE to value,
                AFInAppEventParameterName.CURRENCY to "UAH",
                AFInAppEventParameterName.CONTENT_LIST to cartItems.copyConvertToJvmArrayList { orderItem ->
                    val product = products.find {
                        it.id == orderItem.productId
                    } ?: throw Skip.instance
                    val productCategory = categories.find {
                        it.id == product.groupId
                    }
                    mapOf<String, Any?>(
                        AFInAppEventParameterName.CONTENT to product.nameObj.UK,
                        AFInAppEventParameterName.CONTENT_ID to orderItem.productId,
                        AFInAppEventParameterName.CONTENT_TYPE to (productCategory?.name?.uk ?: ""),
                        AFInAppEventParameterName.PRICE to product.getPrice(outlet).toDouble(),
                        "af_brand" to product.brand?.UK,
                        AFInAppEventParameterName.QUANTITY to orderItem.quantity,
                    )
                },
            )
            appsFlyerLib.logEvent(thisApp, AFInAppEventType.INITIATED_CHECKOUT, eventValues)
        } catch (e: IoException) {
            // IoException is silently ignored
        } catch (e: Exception) {
            // Goes through log's Throwable branch, so the message and full stack trace are
            // written.
            log(LogLevel.Warning, "Uncaught", e)
        }
    }
}

// Writes a message to the global logger while holding its mutex
private fun log(level: LogLevel, tag: String, message: Any?) {
    val logger = globalLogger
    // Returning before text is built skips stack-trace formatting when the level is disabled.
    if (!logger.isLogLevelEnabled(level)) return
    // Throwable text is a newline, the message followed by a newline if it is non-null, then the
    // stack trace.
    val text = if (message is Throwable) {
        "\n" + (message.message?.let { it + "\n" } ?: "") + message.stackTraceToString()
    } else {
        message.toString()
    }
    // The cast requires globalLogger to implement Mutable; otherwise it throws ClassCastException.
    val mutex = (logger as Mutable).mutex
    mutex.seize()
    try {
        logger.implementLog(level, tag, text)
    } finally {
        // Releasing in finally frees the mutex even if implementLog throws.
        mutex.release()
    }
}
