/*
 * Screen state for the outlet choice, with exactly two outlet types.
 */
package com.cyrolor.ui.flows.editoutlet

internal data class State(
    val outletType: OutletType
) {

    sealed class OutletType {
        object Home : OutletType()
        object Office : OutletType()
    }
}
