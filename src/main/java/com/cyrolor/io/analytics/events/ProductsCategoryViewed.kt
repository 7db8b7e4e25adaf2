/*
 * Reports that a category's product list was shown. Firebase gets "view_item_list" with one item
 * Bundle per product, while AppsFlyer ("af_list_view") and Reteno get only the category name.
 * Nothing happens for a null categoryId. On a pool thread, the location and category are fetched
 * together before any event is built; an IoException drops all events silently and other
 * exceptions are logged as warnings.
 */
package com.cyrolor.io.analytics.events

import android.os.Bundle

import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics
import com.cyrolor.io.catalog.getCatalogCategoryById
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.location.currentLocationOld
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.Product
import com.cyrolor.util.getPrice
import com.reteno.core.Reteno
import com.reteno.core.domain.model.ecom.EcomEvent
import com.reteno.core.domain.model.ecom.ProductCategoryView

import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.pool.GlobalThreadPool
import ic.struct.collection.ext.copy.convert.copyConvertToJvmArrayList
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun trackProductsCategoryViewed(
    categoryId: String?,
    products: List<Product>,
) {
    // This returns before any thread starts, so no service receives anything for a null
    // categoryId.
    if (categoryId == null) return

    GlobalThreadPool.newThread {
        try {
            // The two lambdas run concurrently, and both results are needed before any item is
            // built: location is null unless it is an Outlet.
            val (location, category) = doInParallel(
                { currentLocationOld as? Outlet },
                { getCatalogCategoryById(categoryId) }
            )

            val bundle = Bundle()
            // putParcelableArrayList needs a JVM ArrayList, so the library List is copied and each
            // product becomes its own Bundle; an empty products list still sends the event with an
            // empty "items" list.
            bundle.putParcelableArrayList(
                "items",
                products.copyConvertToJvmArrayList { product ->
                    Bundle().apply {
                        putString("item_id", product.id)
                        putString("item_name", product.nameObj.UK)
                        putString("item_brand", product.brand?.UK)
                        // Every item carries the same category name, which comes from categoryId
                        // and not from the product's own group.
                        putString("item_category", category.name.uk)
                        putDouble("price", product.getPrice(location).toDouble())
                        putString("currency", "UAH")
                    }
                }
            )
            firebaseAnalytics.logEvent("view_item_list", bundle)

            val map = mutableMapOf<String, Any>()
            map["af_content_type"] = category.name.uk
            appsFlyerLib.logEvent(thisApp, "af_list_view", map)

            Reteno.instance.logEcommerceEvent(
                EcomEvent.ProductCategoryViewed(
                    ProductCategoryView(
                        category.name.uk
                    )
                )
            )

        } catch (_: IoException) {
        } catch (e: Exception) {
            // Only the Warning write happens under the mutex, and finally pairs each seize with a
            // release even if implementLog throws.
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
