/*
 * Holds whether collateral bottles are enabled and their count.
 */
package com.cyrolor.ui.checkout.impl.collateral

data class CollateralBottlesState(val isEnabled: Boolean, val count: Int)
