/*
 * Immutable display data for one checkout personal-offer product: optional info, image, old price,
 * plus count.
 */
package com.cyrolor.ui.checkout.state

data class CheckoutPersonalOfferProductState (
    val name: String,
    val info: String?,
    val thumbnailImageUrl: String?,
    val priceUah: Double,
    val oldPriceUah: Double?,
    val count: Int,
)
