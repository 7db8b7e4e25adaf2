/*
 * Memoizes outlet addresses by outlet id; a miss runs the blocking remote lookup, and its
 * exceptions reach the caller.
 */
package com.cyrolor.io.outlets.getaddr

import com.cyrolor.model.address.Address

import ic.base.annotations.Blocking
import ic.util.cache.RamCache

private val cache = RamCache<String, Address>()

fun clearOutletsAddressesCache() {
    cache.empty()
}

@Blocking
fun getOutletAddress(
    outletId: String,
): Address {
    return cache.getOr(outletId) {
        getOutletAddressFromRemote(outletId)
    }
}
