/*
 * Serves as the key for the promo offer cache and is compared by value across all three fields.
 */
package com.cyrolor.io.checkout.promocodes

import com.cyrolor.model.checkout.OrderItem

import ic.struct.list.List

data class GetPromoCodeRequest(
	val promoCode: String,
	val outletId: String,
	val items: List<OrderItem>
)
