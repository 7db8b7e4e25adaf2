/*
 * Serves the main product list for a location through a RAM cache keyed by its locationId, with
 * the server fetch for that location as the fallback. clearMainProductsCache empties the entries
 * for every location at once.
 */
package com.cyrolor.io.products.main

import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product

import ic.base.throwables.MessageException
import ic.network.http.HttpException
import ic.struct.list.List
import ic.util.cache.RamCache
import ic.util.cache.policy.CachePolicy

@Throws(
    NotAuthorizedException::class,
    IoException::class,
    HttpException::class,
    MessageException::class,
    Exception::class
)
fun getMainProducts(
    location: PribeTorLocation = getCurrentLocation(),
    cachePolicy: CachePolicy<List<Product>> = CommonCachePolicy
): List<Product> {
    return cache.getOr(location.locationId, cachePolicy)  {
        getMainProductsFromServer(
            location = location
        )
    }
}

private val cache = RamCache<String, List<Product>>()


fun clearMainProductsCache() {
    cache.empty()
}
