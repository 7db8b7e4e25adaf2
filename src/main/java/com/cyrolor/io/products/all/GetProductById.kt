/*
 * Looks up a product by id in the combined main and additional list for a location. The throwing
 * variant scans in order and stops at the first match. The null and Skip variants wrap it, turning
 * only NotExistsException into null or Skip. All three default to getCurrentLocationOld rather
 * than getAllProducts' own default.
 */
package com.cyrolor.io.products.all

import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.getCurrentLocationOld
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.NotExistsException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import ic.util.cache.policy.CachePolicy

@Throws(
    NotAuthorizedException::class, IoException::class, HttpException::class, UnableToParseException::class,
    NotExistsException::class
)
fun getProductByIdOrThrowNotExists(
    productId: String,
    cachePolicy: CachePolicy<List<Product>> = CommonCachePolicy,
    location: PribeTorLocation = getCurrentLocationOld()
): Product {
    var result: Product? = null
    // A separate flag records the match, so the cast at the end runs only after a product was
    // found.
    var atLeastOne = false
    try {
        // Skip thrown inside the forEach lambda escapes the iteration and is caught below. For
        // example, with ids a, b, c and productId b, the scan stops at b and never visits c.
        getAllProducts(location, cachePolicy).forEach { product ->
            if (product.id == productId) {
                result = product
                atLeastOne = true
                // Stops the iteration at the first match
                throw Skip.instance
            }
        }
    } catch (skip: Skip) {}
    // Reached when no product matched, including when the list is empty.
    if (!atLeastOne) throw NotExistsException
    return result as Product
}

@Skippable
@Throws(NotAuthorizedException::class, IoException::class, HttpException::class, UnableToParseException::class)
inline fun getProductByIdOrNull(
    productId: String,
    cachePolicy: CachePolicy<List<Product>> = CommonCachePolicy,
    location: PribeTorLocation = getCurrentLocationOld()
): Product? {
    // Network, parsing and authorisation errors still propagate; only a missing product becomes
    // null.
    return try {
        getProductByIdOrThrowNotExists(productId, cachePolicy, location)
    } catch (e: NotExistsException) {
        null
    }
}

@Skippable
@Throws(
    NotAuthorizedException::class, IoException::class, HttpException::class, UnableToParseException::class,
    Skip::class
)
inline fun getProductByIdOrSkip(
    productId: String,
    cachePolicy: CachePolicy<List<Product>> = CommonCachePolicy,
    location: PribeTorLocation = getCurrentLocationOld()
): Product {
    // A missing product becomes Skip, so a caller that catches Skip per item drops it. Other
    // failures propagate unchanged.
    return try {
        getProductByIdOrThrowNotExists(productId, cachePolicy, location)
    } catch (e: NotExistsException) {
        throw Skip.instance
    }
}
