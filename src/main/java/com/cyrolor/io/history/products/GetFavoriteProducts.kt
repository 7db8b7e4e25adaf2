/*
 * Keeps favorite products in memory for each city branch or outlet and computes a missing entry
 * with implGetFavoriteProducts, while clearFavoriteProductsCache drops every entry.
 */
package com.cyrolor.io.history.products

import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.Product
import ic.struct.list.List
import ic.util.cache.RamCache

fun getFavoriteProducts(
    location: PribeTorLocation = getCurrentLocation(),
): List<Product> {
    // Locations other than OldCity or Outlet throw, and separate key types stop an equal branch id
    // and outlet id from sharing an entry.
    val key: Key = when (location) {
        is OldCity -> Key.City(location.branchId)
        is Outlet -> Key.Outlet(location.outletId)
        else -> throw RuntimeException()
    }
    return cache.getOr(key) {
        implGetFavoriteProducts(location)
    }
}


private val cache = RamCache<Key, List<Product>>()


fun clearFavoriteProductsCache() {
    cache.empty()
}
