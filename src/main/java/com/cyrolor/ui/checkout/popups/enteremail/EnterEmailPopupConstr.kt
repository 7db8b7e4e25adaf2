/*
 * Creates an email popup from an initial address and a callback that receives the confirmed
 * address.
 */
package com.cyrolor.ui.checkout.popups.enteremail

import kotlin.Unit

internal fun EnterEmailPopup (
	email: String?,
	onEmailConfirmed: (promoCode: String) -> Unit
) : EnterEmailPopup = object : EnterEmailPopup(email) {
	
	override fun onEmailConfirmed(promoCode: String) = onEmailConfirmed.invoke(promoCode)
	
}
