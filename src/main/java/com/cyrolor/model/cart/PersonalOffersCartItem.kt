/*
 * One cart line bought through a personal offer, with its quantity and unit price.
 */
package com.cyrolor.model.cart

data class PersonalOffersCartItem(
    val productId: String,
    val offerId: String,
    val quantity: Int,
    val pricePerUnitUah: Double,
)
