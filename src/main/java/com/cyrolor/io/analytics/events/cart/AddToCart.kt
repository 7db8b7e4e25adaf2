/*
 * Sends add-to-cart analytics for one or more cart items to Firebase and AppsFlyer. The
 * single-product overload wraps the id in a one-item list with quantity 1 and delegates to the
 * collection overload. That overload returns at once for an empty collection. Otherwise it hands a
 * block to GlobalThreadPool.newThread, which fetches the current location and all products,
 * resolves each item's product, category, names and package price, and sends one Firebase
 * ADD_TO_CART and one AppsFlyer event per item. Failures inside the block are not rethrown:
 * IoException is dropped silently and any other Exception is logged at Warning level.
 */
package com.cyrolor.io.analytics.events.cart

import android.os.Bundle

import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.google.firebase.analytics.FirebaseAnalytics
import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.firebaseAnalytics
import com.cyrolor.io.catalog.getCatalogCategoryByIdOrNull
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.location.getCurrentLocationOrNull
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.cart.CartItem
import com.cyrolor.model.product.ext.getPricePerUnitUah
import com.cyrolor.model.product.ext.unitsInPackage

import ic.android.app.thisApp
import ic.funs.effector.copy.toList
import ic.funs.effector.find.find
import ic.ifaces.hascount.HasCount
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.pool.GlobalThreadPool
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * When customPricePerUnitUah is given, it replaces the location-based price for this product; null
 * keeps the catalog price.
 */
fun trackAddToCart(
    productId: String,
    customPricePerUnitUah: Double? = null,
) {
    val list = List<CartItem>(
        CartItem(
            productId = productId,
            customPricePerUnitUah = customPricePerUnitUah,
            quantity = 1,
        )
    )
    trackAddToCart(list)
}

fun trackAddToCart(
    cartItems: Collection<CartItem>,
    cartCategory: CartCategory = CartCategory.Common
) {
    // Uses the collection's own count when it exposes one, otherwise walks the items once to count
    // them; only whether the count is zero matters below.
    val count = if (cartItems is HasCount) {
        cartItems.count
    } else {
        var counted = 0L
        (cartItems as? List<CartItem> ?: cartItems.toList()).forEach { counted++ }
        counted
    }
    if (count == 0L) return
    // The lookups and sends are passed as a block to GlobalThreadPool.newThread; exceptions raised
    // inside it are caught at its end and never reach the caller.
    GlobalThreadPool.newThread {
        try {
            // The location may be null and is passed to getPricePerUnitUah as it is, while
            // products is searched by id once for each cart item.
            val (location, products) = doInParallel(
                { getCurrentLocationOrNull() },
                { getAllProducts() },
            )
            val list = cartItems as? List<CartItem> ?: cartItems.toList()
            list.forEach { cartItem ->
                // Skips the item when no product with its id is found
                val product = products.find {
                    it.id == cartItem.productId
                }
                val category = product.groupId?.let(::getCatalogCategoryByIdOrNull)
                val categoryNameUk = category?.name?.uk
                val productNameUk = product.nameObj.UK
                val pricePerUnitUah = cartItem.customPricePerUnitUah ?: product.getPricePerUnitUah(location)
                // The price is per package: with no custom price, a per-unit price of 25.0 UAH and
                // unitsInPackage of 4 give a price of 100.0; quantity is reported separately and
                // is not multiplied in.
                val price = pricePerUnitUah * product.unitsInPackage
                val bundle = Bundle().apply {
                    putString(
                        /* key = */ FirebaseAnalytics.Param.ITEM_ID,
                        /* value = */ product.id,
                    )
                    putString(
                        /* key = */ FirebaseAnalytics.Param.ITEM_NAME,
                        /* value = */ productNameUk,
                    )
                    // The brand is put even when it is null, whereas the category key below is
                    // added only when a Ukrainian category name was found.
                    val brandName = product.brand?.UK
                    putString(
                        /* key = */ FirebaseAnalytics.Param.ITEM_BRAND,
                        /* value = */ brandName,
                    )
                    categoryNameUk?.let { categoryName ->
                        putString(
                            /* key = */ FirebaseAnalytics.Param.ITEM_CATEGORY,
                            /* value = */ categoryName,
                        )
                    }
                    putString(
                        /* key = */ FirebaseAnalytics.Param.CURRENCY,
                        /* value = */ "UAH",
                    )
                    // Firebase receives the quantity as a Double, while the AppsFlyer map below
                    // gets the original quantity value.
                    putDouble(
                        /* key = */ FirebaseAnalytics.Param.QUANTITY,
                        /* value = */ cartItem.quantity.toDouble(),
                    )
                    putDouble(
                        /* key = */ FirebaseAnalytics.Param.PRICE,
                        /* value = */ price,
                    )
                    // Only PersonalOffers tags the event with the list name
                    // "checkout_special_offers"; Common adds nothing, and the AppsFlyer map
                    // repeats this under "af_item_list_name".
                    when (cartCategory) {
                        CartCategory.Common -> Unit
                        CartCategory.PersonalOffers -> {
                            putString(
                                /* key = */ FirebaseAnalytics.Param.ITEM_LIST_NAME,
                                /* value = */ "checkout_special_offers",
                            )
                        }
                    }
                }
                firebaseAnalytics.logEvent(
                    /* event = */ FirebaseAnalytics.Event.ADD_TO_CART,
                    /* bundle = */ bundle,
                )
                // Mirrors the Firebase bundle using AppsFlyer parameter names: price, product name
                // as content, id, optional category as content type, currency, brand and quantity.
                val map = mutableMapOf<String, Any?>().apply {
                    put(
                        AFInAppEventParameterName.PRICE,
                        price,
                    )
                    put(
                        AFInAppEventParameterName.CONTENT,
                        productNameUk,
                    )
                    put(
                        AFInAppEventParameterName.CONTENT_ID,
                        product.id,
                    )
                    categoryNameUk?.let {
                        put(
                            AFInAppEventParameterName.CONTENT_TYPE,
                            categoryNameUk,
                        )
                    }
                    put(
                        AFInAppEventParameterName.CURRENCY,
                        "UAH",
                    )
                    put(
                        "af_brand",
                        product.brand?.UK
                    )
                    put(
                        AFInAppEventParameterName.QUANTITY,
                        cartItem.quantity,
                    )
                    when (cartCategory) {
                        CartCategory.Common -> Unit
                        CartCategory.PersonalOffers -> {
                            put(
                                "af_item_list_name",
                                "checkout_special_offers"
                            )
                        }
                    }
                }
                appsFlyerLib.logEvent(
                    /* context = */ thisApp,
                    /* eventName = */ AFInAppEventType.ADD_TO_CART,
                    /* eventValues = */ map,
                )
            }
        } catch (_: IoException) {
        } catch (exception: Exception) {
            // Any exception other than IoException, for example from the product or category
            // lookups, ends the loop for the remaining items and is logged under the tag
            // "Uncaught".
            val logger = globalLogger
            val level = LogLevel.Warning
            if (logger.isLogLevelEnabled(level)) {
                val message = exception.message
                // A message "Out of stock" produces "\nOut of stock\n" followed by the stack
                // trace; a null message leaves just "\n" before the trace.
                val text = "\n" + (if (message == null) "" else message + "\n") + exception.stackTraceToString()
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
