/*
 * Marks which cart list an added item came from, for analytics.
 */
package com.cyrolor.io.analytics.events.cart

sealed class CartCategory {
    object Common : CartCategory()
    object PersonalOffers : CartCategory()
}
