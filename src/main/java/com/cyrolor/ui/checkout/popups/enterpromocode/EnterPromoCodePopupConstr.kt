/*
 * Creates a promo-code popup whose logout and confirm actions forward to the given lambdas, so
 * call sites need no named subclass.
 */
package com.cyrolor.ui.checkout.popups.enterpromocode

import kotlin.Unit

internal fun EnterPromoCodePopup (
	logoutAndGoToAuthorization: () -> Unit,
	onPromoCodeConfirmed: (promoCode: String) -> Unit
) : EnterPromoCodePopup = object : EnterPromoCodePopup() {
	
	override fun logoutAndGoToAuthorization() = logoutAndGoToAuthorization.invoke()
	
	override fun onPromoCodeConfirmed(promoCode: String) = onPromoCodeConfirmed.invoke(promoCode)
	
}
