/*
 * Finds the first outlet with the given id in the list from getOutlets(), or returns null if none
 * matches.
 */
package com.cyrolor.io.outlets.get

import com.cyrolor.model.outlet.Outlet
import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip

@Blocking
fun getOutletByIdOrNull(outletId: String): Outlet? {
    var result: Outlet? = null
    // Skip stops the iteration at the first matching outlet
    try {
        // Unlike getCurrentOutletOrNull, this calls getOutlets with no argument.
        getOutlets().forEach { outlet ->
            if (outlet.outletId == outletId) {
                result = outlet
                throw Skip.instance
            }
        }
    } catch (skip: Skip) {}
    return result
}
