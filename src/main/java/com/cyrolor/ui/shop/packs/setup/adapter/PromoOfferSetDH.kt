/*
 * Holds one promo set's products, its index, and the product position its carousel shows.
 */
package com.cyrolor.ui.shop.packs.setup.adapter

data class PromoOfferSetDH(
    val index: Int,
    val products: List<ProductFromPromoSet>,
    val productQueuePosition: Int,
    val swipeProductsEnabled: Boolean = true,
)
