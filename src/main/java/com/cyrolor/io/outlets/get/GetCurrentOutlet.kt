/*
 * Looks up the outlet whose id was saved locally among the outlets from getOutlets(false). It
 * returns null when the user is not authorized, when no id is saved, or when no outlet matches.
 */
package com.cyrolor.io.outlets.get

import com.cyrolor.io.auth.isAuthorized
import com.cyrolor.io.outlets.storage.getSavedOutletId
import com.cyrolor.model.outlet.Outlet
import ic.base.escape.skip.Skip

fun getCurrentOutletOrNull(): Outlet? {
    if (!isAuthorized()) return null
    val currentOutletId = getSavedOutletId() ?: return null

    var result: Outlet? = null
    // Skip stops the iteration at the first matching outlet
    try {
        getOutlets(false).forEach { outlet ->
            if (outlet.outletId == currentOutletId) {
                result = outlet
                throw Skip.instance
            }
        }
    } catch (skip: Skip) {}
    return result
}

/**
 * Throws a NullPointerException whenever getCurrentOutletOrNull returns null.
 */
fun getCurrentOutlet(): Outlet = getCurrentOutletOrNull()!!
