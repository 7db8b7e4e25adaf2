/*
 * A mutable order line whose fields Gson reads and writes under the uppercase JSON keys given.
 */
package com.cyrolor.model.checkout

import com.google.gson.annotations.SerializedName

data class OrderItem (
	@SerializedName("ID")
	var productId: String,

	@SerializedName("COUNT")
	var count: Int,

	@SerializedName("PRICE")
	var priceUah: Double,

	@SerializedName("OFFER_ID")
	var offerId: String? = null,
)
