/*
 * Cart-location values whose toString gives the display label, such as Cart.
 */
package com.cyrolor.util.analytics

enum class CartLocations(private val locationName: String) {
    CART(locationName = "Cart"),
    ;

    override fun toString(): String {
        return locationName
    }
}
