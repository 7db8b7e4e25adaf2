/*
 * Caches personal offers in memory, keyed by the outlet id and the current order items, so
 * repeated calls with an unchanged order skip the server call. Clearing the cache makes the next
 * call fetch again.
 */
package com.cyrolor.io.checkout.personaloffers

import com.cyrolor.io.checkout.getOrderItems
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.outlets.get.getCurrentOutlet
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.personaloffers.PersonalOffer

import ic.base.annotations.Blocking
import ic.struct.list.List
import ic.util.cache.RamCache

private val cache = RamCache<GetPersonalOffersRequest, List<PersonalOffer>>()



fun clearCheckoutPersonalOffersCache() { cache.empty() }



@Blocking
@Throws(NotAuthorizedException::class, IoException::class, PribeTorApiException::class)
fun getCheckoutPersonalOffers(outlet: Outlet = getCurrentOutlet()): List<PersonalOffer> {
    // Order items are read on each call, so any change to the order yields a new key and a fresh
    // fetch.
    val request = GetPersonalOffersRequest(outletId = outlet.outletId, items = getOrderItems())
    return cache.getOr(request) { getPersonalOffersFromServer(request) }
}
