/*
 * Combines main and additional products for a location into one list, fetching both at once, and
 * clears both caches together. With no current location it returns an empty list and sends no
 * request.
 */
package com.cyrolor.io.products.all

import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.location.getCurrentLocationOrNull
import com.cyrolor.io.products.addit.clearAdditionalProductsCache
import com.cyrolor.io.products.addit.getAdditionalProducts
import com.cyrolor.io.products.main.clearMainProductsCache
import com.cyrolor.io.products.main.getMainProducts
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.parallel.funs.doinparallel.doInParallel
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.struct.list.join.JoinList
import ic.util.cache.policy.CachePolicy

fun clearAllProductsCache() {
    clearMainProductsCache()
    clearAdditionalProductsCache()
}

@Throws(IoException::class, HttpException::class, UnableToParseException::class)
fun getAllProducts(
    location: PribeTorLocation? = getCurrentLocationOrNull(),
    cachePolicy: CachePolicy<List<Product>> = CommonCachePolicy
): List<Product> {
    // A null location, for example before one is chosen, gives an empty list rather than an
    // exception.
    if (location == null) return List()
    // doInParallel runs the two fetches concurrently and returns both results, destructured below.
    // The same cachePolicy is applied to each.
    return doInParallel(
        {
            getMainProducts(location, cachePolicy)
        },
        {
            getAdditionalProducts(location, cachePolicy)
        }
    ).let { (products1, products2) ->
        object : JoinList<Product>() {
            // Main products come first, then additional ones. For example, 3 main and 2 additional
            // give 5 items, with indexes 3 and 4 being the additional ones.
            override val children: List<List<Product>> = ListFromArray(arrayOf(products1, products2), true)
            // Reports the children as fixed, which matches the two-element array built just above.
            override fun isChildrenImmutable(): Boolean = true
        }
    }
}
