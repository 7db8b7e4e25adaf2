/*
 * Maps each kind of pack row to the integer view-type code the adapter compares.
 */
package com.cyrolor.ui.shop.packs.adapter

enum class ProductPackViewType(val code: Int) {
    PromoOffer(0),
    ComboPack(1)
}
