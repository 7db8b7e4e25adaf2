/*
 * Fetches the outlet list once and serves it from memory, under a mutex so concurrent callers wait
 * for one server load. clearOutletsCache forces the next getOutlets call to reload.
 */
package com.cyrolor.io.outlets.get

import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.isAuthorized
import com.cyrolor.io.outlets.storage.getSavedOutletId
import com.cyrolor.model.outlet.Outlet

import ic.parallel.mutex.Mutex
import ic.struct.list.List

private var cachedOutlets: List<Outlet>? = null

val haveOutlets get() = haveOutlets_

private var haveOutlets_ = false

private val mutex = Mutex()

fun clearOutletsCache() {
    cachedOutlets = null
    haveOutlets_ = false
}

fun getOutlets(
    toSetFirstAsCurrent: Boolean = true,
): List<Outlet> {
    // Unauthorized callers get an empty list without touching the cache or the haveOutlets flag.
    if (!isAuthorized()) return List()
    mutex.seize()
    return try {
        var outlets: List<Outlet>? = cachedOutlets
        if (outlets == null) {
            // A null server result leaves the cache empty, so the next call tries the server
            // again.
            outlets = getOutletsFromServer()
            cachedOutlets = outlets
        } // if (outlets == null)
        if (
            outlets != null &&
            outlets.length != 0L &&
            toSetFirstAsCurrent &&
            getSavedOutletId() == null
        ) PribeTorPrefs.putOutlet(outlets[0])
        haveOutlets_ = outlets != null && outlets.length != 0L
        outlets
    } finally {
        mutex.release()
    }
}
