/*
 * Keeps server personal offers in memory, keyed by the request. A repeat call with an equal
 * request reuses the stored list, where equality is the data-class equality of outlet, promo code
 * and items. The stored lists stay until clearPersonalOffersCache empties the cache.
 */
package com.cyrolor.io.checkout.personaloffers_old

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.personaloffers.PersonalOffer

import ic.base.annotations.Blocking
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import ic.util.cache.RamCache

private val cache = RamCache<GetPersonalOffersRequest, List<PersonalOffer>>()

@Deprecated("To remove")
fun clearPersonalOffersCache() {
    cache.empty()
}

@Deprecated("To remove")
@Blocking
@Throws(
    NotAuthorizedException::class,
    IoException::class,
    HttpException::class,
    UnableToParseException::class,
    PribeTorApiException::class
)
fun getCheckoutPersonalOffers(request: GetPersonalOffersRequest): List<PersonalOffer> {
    // When no entry is stored for the request, the offers are fetched from the server and cached
    // under that request.
    return cache.getOr(request) {
        getCheckoutPersonalOffersFromServer(request)
    }
}
