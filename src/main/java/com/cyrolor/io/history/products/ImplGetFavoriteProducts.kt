/*
 * Works out the favorite products for a location after loading main products, additional products
 * and packaging product ids in parallel. For anything but an outlet it returns the main products
 * without two fixed ids. For an outlet it gathers item ids from up to seven orders of its history
 * and lists their main-product matches, then their additional-product matches, so an id found in
 * both lists appears twice. When no ids remain or none match, it falls back to filtered main
 * products.
 */
package com.cyrolor.io.history.products

import com.cyrolor.io.products.addit.getAdditionalProducts
import com.cyrolor.io.products.main.getMainProducts
import com.cyrolor.io.products.packaging.getPackageProductsIds
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.Product
import ic.parallel.funs.doinparallel.doInParallel
import ic.struct.list.List
import ic.struct.list.ext.copySubList
import ic.struct.list.ext.plus
import ic.base.kcollections.ext.copy.copyToList
import kotlin.math.min
import pribetor.orders.io.getOrdersHistory
import ic.struct.list.ext.reduce.find.findOrNull

fun implGetFavoriteProducts(
    location: PribeTorLocation,
): List<Product> {

    // The three results are destructured in argument order, so the order of the lambdas must match
    // the names on the left.
    val (mainProducts, additionalProducts, packageProductsIds) = doInParallel(
        { getMainProducts(location) },
        { getAdditionalProducts(location) },
        { getPackageProductsIds() },
    )

    // Built with Kotlin's list functions and copied into an ic list at the end.
    return when (location) {

        // In this branch only the two fixed ids are removed, and packaging ids stay in the list.
        !is Outlet -> mainProducts
            .filter {
                it.id != "b9423793-0223-44a7-9188-821665ce8cc1"
                    && it.id != "078616ee-494e-11e2-802b-52540027e502"
            }
            .toList()
        else -> {

            // Only the first min(7, length) orders are read, so a history of 3 orders uses all 3
            // and one of 20 uses the first 7.
            getOrdersHistory(location.outletId)
                .let { it.copySubList(0, min(7L, it.length)) }
                .map { order ->
                    order.items.orEmpty()
                        .mapNotNull { item ->
                            val id = item.id
                            when {
                                item.id == "b9423793-0223-44a7-9188-821665ce8cc1" -> null
                                item.id == "078616ee-494e-11e2-802b-52540027e502" -> null
                                // Packaging items and the two fixed ids are dropped, and the later
                                // flatten and distinct keep each id once, at its first position
                                // across orders.
                                id in packageProductsIds -> null
                                else -> id
                            }
                        }
                        .toList()
                }
                .flatten()
                .distinct()
                .takeIf { it.isNotEmpty() }
                ?.let { itemIds ->
                    itemIds
                        .mapNotNull { itemId ->
                            mainProducts.findOrNull { it.id == itemId }
                        }
                        .toList()
                        .plus(
                            itemIds
                                .mapNotNull { itemId ->
                                    additionalProducts.findOrNull { it.id == itemId }
                                }
                                .toList()
                        )
                }
                ?.takeIf { it.isNotEmpty() }
                // Without usable order history, fall back to the main products
                ?: mainProducts
                    .let { mainProducts ->
                        mainProducts
                            .filter {
                                // Unlike the non-outlet branch, this fallback also removes
                                // packaging ids.
                                when {
                                    it.id == "b9423793-0223-44a7-9188-821665ce8cc1" -> false
                                    it.id == "078616ee-494e-11e2-802b-52540027e502" -> false
                                    it.id in packageProductsIds -> false
                                    else -> true
                                }
                            }
                            .toList()
                    }
        }
    }.copyToList()
}
