/*
 * Serves personal offers from an in-memory cache keyed by request and calls the server only on a
 * miss. clearPersonalOffersCache drops every entry, so later calls fetch again.
 */
package com.cyrolor.io.checkout.personaloffers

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

internal fun clearPersonalOffersCache() {
    cache.empty()
}

@Blocking
@Throws(
    NotAuthorizedException::class,
    IoException::class,
    HttpException::class,
    UnableToParseException::class,
    PribeTorApiException::class,
)
internal fun getPersonalOffers(
    request: GetPersonalOffersRequest,
): List<PersonalOffer> {
    // Requests are matched by key equality, so a result stays in the cache until the cache is
    // cleared.
    return cache.getOr(request) {
        getPersonalOffersFromServer(request)
    }
}
