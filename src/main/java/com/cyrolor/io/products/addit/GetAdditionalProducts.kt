/*
 * Keeps additional products in a process-wide in-memory cache keyed by location id, filling
 * missing or outdated entries from getAdditionalProductsFromServer under the given cache policy.
 * clearAdditionalProductsCache empties every entry, so the next lookup for each location goes back
 * to the server.
 */
package com.cyrolor.io.products.addit

import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import ic.util.cache.RamCache
import ic.util.cache.policy.CachePolicy

private val cache = RamCache<String, List<Product>>()

fun clearAdditionalProductsCache() {
    cache.empty()
}

@Throws(IoException::class, HttpException::class, UnableToParseException::class)
fun getAdditionalProducts(
    location: PribeTorLocation = getCurrentLocation(),
    cachePolicy: CachePolicy<List<Product>> = CommonCachePolicy
): List<Product> {
    // The key is locationId alone, so two locations with the same id share one cached list.
    return cache.getOr(location.locationId, cachePolicy) {
        getAdditionalProductsFromServer(location)
    }
}
