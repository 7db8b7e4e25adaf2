/*
 * Returns the green torba products through a RAM cache keyed by Unit, which holds just one entry;
 * the server fetch is the cache's fallback, and clearGreenTorbaProductsCache empties the cache.
 */
package com.cyrolor.io.products.greentorba

import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.model.product.Product

import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import ic.util.cache.RamCache
import ic.util.cache.policy.CachePolicy

@Throws(IoException::class, HttpException::class, UnableToParseException::class)
fun getGreenTorbaProducts(
    cachePolicy: CachePolicy<List<Product>> = CommonCachePolicy
): List<Product> {
    // Unit is the key because the list depends on no argument.
    return cache.getOr(Unit, cachePolicy)  {
        getGreenTorbaProductsFromServer()
    }
}

private val cache = RamCache<Unit, List<Product>>()


fun clearGreenTorbaProductsCache() {
    cache.empty()
}
