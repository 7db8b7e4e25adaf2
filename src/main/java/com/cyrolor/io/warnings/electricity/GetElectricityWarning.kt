/*
 * Returns the electricity warning to show for the current outlet, or null. It fetches the outlet
 * and the warning config in parallel, then returns the config's warning only when the config is
 * enabled and the outlet passes the floor, whitelist and blacklist checks.
 */
package com.cyrolor.io.warnings.electricity

import com.cyrolor.io.outlets.get.getCurrentOutlet
import com.cyrolor.model.warnings.ElectricityWarning
import ic.base.throwables.UnableToParseException
import ic.parallel.funs.doinparallel.doInParallel

fun getElectricityWarning(): ElectricityWarning? {

    val (outlet, config) = doInParallel(
        { getCurrentOutlet() },
        { getElectricityWarningConfig() },
    )

    if (!config.isEnabled) {
        return null
    }

    // An unparsable floor such as "2a" becomes null, so the minimum-floor check is skipped instead
    // of hiding the warning.
    val floor = outlet.floor?.let { floorString ->
        try {
            floorString.toIntOrNull() ?: throw UnableToParseException()
        } catch (e: UnableToParseException) {
            null
        }
    }
    val branchId = outlet.branchId

    if (floor != null && floor < config.minFloor) {
        return null
    }
    val branchesWhitelist = config.branchesWhitelist
    // A null whitelist admits every branch.
    if (branchesWhitelist != null && !branchesWhitelist.contains(branchId)) {
        return null
    }
    if (config.branchesBlacklist.contains(branchId)) {
        return null
    }

    return config.value
}
