/*
 * Memoizes checkout backend data in memory, keyed by the whole request, so equal requests reuse
 * one server result until the cache is cleared.
 */
package com.cyrolor.io.checkout.backdata

import com.cyrolor.model.checkout.CheckoutBackendData

import ic.util.cache.RamCache

private val cache = RamCache<GetCheckoutBackendDataRequest, CheckoutBackendData>()

fun clearCheckoutBackendDataCache() {
    cache.empty()
}

fun getCheckoutBackendData(request: GetCheckoutBackendDataRequest): CheckoutBackendData {
    return cache.getOr(request) {
        getCheckoutBackendDataFromServer(request)
    }
}
