/*
 * Builds the outlet-or-cart popup from two lambdas, so callers supply both actions without writing
 * a subclass.
 */
package com.cyrolor.ui.checkout.popups.createoutletorgoback

import kotlin.Unit

internal fun CreateOutletOrGoBackPopup (
	goToCreateOutlet: () -> Unit,
	goBackToCart: () -> Unit,
): CreateOutletOrGoBackPopup = object : CreateOutletOrGoBackPopup() {
	
	override fun goToCreateOutlet() = goToCreateOutlet.invoke()
	
	override fun goBackToCart() = goBackToCart.invoke()
	
}
