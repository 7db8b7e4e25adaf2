/*
 * Holds remote electricity-warning settings: an enable flag, a floor threshold, branch filters and
 * the localized warning; a null whitelist comes from an empty remote list.
 */
package com.cyrolor.io.warnings.electricity

import com.cyrolor.model.warnings.ElectricityWarning
import ic.struct.set.finite.FiniteSet

data class ElectricityWarningConfig(
    val isEnabled: Boolean,
    val minFloor: Int,
    val branchesBlacklist: FiniteSet<String>,
    val branchesWhitelist: FiniteSet<String>?,
    val value: ElectricityWarning,
)
