/*
 * Closed set of outlet kinds, so `when` matches can be exhaustive.
 */
package com.cyrolor.model.outlet

sealed class OutletType {

    object Home : OutletType()

    object Office : OutletType()

}
