/*
 * An immutable promo code record, where the expiration date, description and cover image may be
 * null.
 */
package com.cyrolor.model.checkout

import ic.util.time.Time

data class PromoCode (
	val id: Long,
	val code: String,
	val title: String,
	val expirationDate: Time?,
	val description: String?,
	val coverImageUrl: String?
)
