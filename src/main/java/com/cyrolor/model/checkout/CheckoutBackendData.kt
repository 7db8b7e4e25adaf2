/*
 * An immutable holder of three integer checkout amounts, compared by value.
 */
package com.cyrolor.model.checkout

data class CheckoutBackendData (
	val fishkaPoints: Int,
	val fishkaAcceptDiscount: Int,
	val referralPoints: Int,
)
