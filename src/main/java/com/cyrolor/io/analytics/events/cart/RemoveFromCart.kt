/*
 * Reports that cart items were removed, to Firebase Analytics and AppsFlyer, on a background
 * thread so the caller never waits. The current outlet, all products and all catalog categories
 * are loaded in parallel, then matched to each cart item by product id. Firebase gets one event
 * listing every matched item, while AppsFlyer gets one event per matched item. Items whose product
 * cannot be found are left out of both, and any failure ends the report without reaching the
 * caller.
 */
package com.cyrolor.io.analytics.events.cart

import android.os.Bundle

import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics
import com.cyrolor.io.catalog.getAllCatalogCategories
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.location.currentLocationOld
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.cart.CartItem
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.ext.getPricePerUnitUah
import com.cyrolor.model.product.ext.unitsInPackage

import ic.android.app.thisApp
import ic.funs.effector.copy.toList
import ic.funs.effector.foreach.forEach
import ic.ifaces.hascount.HasCount
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.pool.GlobalThreadPool
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import ic.struct.list.ext.reduce.find.findOrNull

fun trackRemoveFromCart(
    cartItems: Collection<CartItem>,
    cartCategory: CartCategory = CartCategory.Common
) {
    // Uses the count directly when the collection has one; otherwise it copies the items into a
    // list just to count them.
    val cartItemsCount = if (cartItems is HasCount) cartItems.count else cartItems.toList().length
    // An empty removal sends nothing and starts no thread.
    if (cartItemsCount == 0L) return
    GlobalThreadPool.newThread {
        try {
            // The three loads run at once. currentOutlet is null when the current location is not
            // an Outlet, and that null still goes to getPricePerUnitUah.
            val (
                currentOutlet,
                allProducts,
                allCatalogCategories,
            ) = doInParallel(
                { currentLocationOld as? Outlet },
                { getAllProducts() },
                { getAllCatalogCategories() },
            )
            // A single Firebase event carries all items as a parcelable list under "items".
            firebaseAnalytics.logEvent("remove_from_cart", Bundle().apply {
                val cartItemsBundle = ArrayList<Bundle>()
                cartItems.forEach { cartItem ->
                    val product = allProducts.findOrNull { it.id == cartItem.productId } ?: return@forEach
                    // A missing category gives a null item_category rather than skipping the item.
                    val productCategory = allCatalogCategories.findOrNull { it.id == product.groupId }
                    cartItemsBundle += Bundle().apply {
                        putString("item_id", cartItem.productId)
                        putString("item_name", product.nameObj.UK)
                        putString("item_brand", product.brand?.UK)
                        putInt("quantity", cartItem.quantity)
                        // The line price is the per-unit price times units per package, with a
                        // custom price taking precedence: a custom 12.5 with 4 units gives 50.0.
                        putDouble(
                            "price",
                            (cartItem.customPricePerUnitUah ?: product.getPricePerUnitUah(currentOutlet))
                                    * product.unitsInPackage
                        )
                        putString("item_category", productCategory?.name?.uk)
                        putString("currency", "UAH")
                        // Only personal-offer removals get a list name; common ones leave it
                        // unset.
                        when (cartCategory) {
                            CartCategory.Common -> {}
                            CartCategory.PersonalOffers -> putString(
                                "item_list_name",
                                "checkout_special_offers"
                            )
                        }
                    }
                }
                putParcelableArrayList("items", cartItemsBundle)
            })
            // Products and categories are looked up again here, so AppsFlyer and Firebase skip the
            // same items.
            cartItems.forEach { cartItem ->

                val product = allProducts.findOrNull { it.id == cartItem.productId } ?: return@forEach

                val productCategory = allCatalogCategories.findOrNull { it.id == product.groupId }
                appsFlyerLib.logEvent(thisApp, "af_remove_from_cart", LinkedHashMap<String, Any?>().apply {
                    put(
                        "af_price",
                        (cartItem.customPricePerUnitUah ?: product.getPricePerUnitUah(currentOutlet))
                                * product.unitsInPackage
                    )
                    put("af_content", product.nameObj.UK)
                    put("af_content_id", cartItem.productId)
                    put("af_content_type", productCategory?.name?.uk)
                    put("af_currency", "UAH")
                    put("af_brand", product.brand?.UK)
                    put("af_quantity", cartItem.quantity)
                    when (cartCategory) {
                        CartCategory.Common -> {}
                        CartCategory.PersonalOffers -> put("af_item_list_name", "checkout_special_offers")
                    }
                })
            }
        } catch (ioException: IoException) {
        } catch (throwable: Exception) {
            // IoException is dropped silently above; any other exception is logged at Warning
            // level if that level is enabled.
            val logger = globalLogger
            val level = LogLevel.Warning
            if (logger.isLogLevelEnabled(level)) {
                val message = throwable.message
                // The text is a newline, then the message and a newline when a message exists,
                // then the stack trace.
                val text = "\n" + (if (message == null) "" else message + "\n") + throwable.stackTraceToString()
                // The logger's mutex is held while writing, so entries from other threads do not
                // interleave.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Uncaught", text)
                } finally {
                    mutex.release()
                }
            }
        }
    }
}

/**
 * Reports one unit of a single product, with no custom price and the Common category.
 */
fun trackRemoveFromCart(productId: String) {
    trackRemoveFromCart(
        List(CartItem(productId, null, 1))
    )
}
