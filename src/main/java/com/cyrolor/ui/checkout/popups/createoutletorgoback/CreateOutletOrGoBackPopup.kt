/*
 * Warning popup at checkout that asks whether to create an outlet now or go back to the cart, with
 * confirm leading to goToCreateOutlet and decline to goBackToCart.
 */
package com.cyrolor.ui.checkout.popups.createoutletorgoback

import com.cyrolor.R
import com.cyrolor.ui.common.popups.warning.WarningPopup
import ic.android.storage.res.getResString

/**
 * All three texts are read from string resources while each instance is being constructed.
 */
internal abstract class CreateOutletOrGoBackPopup: WarningPopup(
	toShowHandle = true,
	messageText = getResString(R.string.createOutletOrGoBack),
	confirmButtonText = getResString(R.string.yesCreateNow),
	cancelButtonText = getResString(R.string.backToCart),
) {
	
	override fun onConfirm() {
		goToCreateOutlet()
	}
	
	override fun onDecline() {
		goBackToCart()
	}
	
	abstract fun goToCreateOutlet()
	
	abstract fun goBackToCart()
	
}
