/*
 * Fetches the promo offers for a location and memoizes them in a process-wide RAM cache keyed by
 * location id. clearPromoOffersCache drops every entry, so the next call for any location goes
 * back to getOffersFromServer.
 */
package com.cyrolor.io.promooffers

import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.location.getCurrentLocationOld
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.offers.Offer
import ic.struct.list.List
import ic.util.cache.RamCache
import ic.util.cache.policy.CachePolicy

private val cache = RamCache<String, List<Offer>>()

fun clearPromoOffersCache() {
    cache.empty()
}

fun getPromoOffers(
    location: PribeTorLocation = getCurrentLocationOld(),
    cachePolicy: CachePolicy<List<Offer>> = CommonCachePolicy
): List<Offer> {
    // Each location has its own entry because the key is locationId.
    return cache.getOr(
        location.locationId,
        cachePolicy
    ) {
        getOffersFromServer(
            location = location
        )
    }
}
