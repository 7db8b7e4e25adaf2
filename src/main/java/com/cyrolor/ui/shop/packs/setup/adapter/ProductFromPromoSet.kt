/*
 * Holds one promo-set product's display values. Prices are strings, so isPricesAreEquals compares
 * their text exactly.
 */
package com.cyrolor.ui.shop.packs.setup.adapter

data class ProductFromPromoSet(
    val id: String,
    val uniqueId: String,
    val image: String,
    val name: String,
    val description: String,
    val price: String,
    val count: Int,
    val oldPrice: String,
    val isStaticCount: Boolean,
    val canChangeCountManually: Boolean,
) {
    fun isPricesAreEquals() = oldPrice == price
}
