/*
 * Bottom popup that collects an email address, with a receipt image as its title. The content view
 * reads and writes the email field through getter and setter lambdas and redraws through
 * updateAllViews. Submitting runs onClickSubmit, which checks the address before calling
 * onEmailConfirmed.
 */
package com.cyrolor.ui.checkout.popups.enteremail

import com.cyrolor.R
import com.cyrolor.ui.checkout.popups.enteremail.impl.onClickSubmit
import com.cyrolor.ui.checkout.popups.enteremail.view.EnterEmailContentView
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import ic.android.storage.res.getResImage
import ic.gui.scope.ext.views.image.Image

internal abstract class EnterEmailPopup (
	
	email: String?,
	
): PribeTorBottomPopup(toShowHandle = true) {
	
	/**
	 * A null input becomes an empty string, so the field is never null.
	 */
	internal var email =
		email ?: ""
	
	abstract fun onEmailConfirmed(promoCode: String)
	
	override fun initTitleView() = Image (
		width = Float.NEGATIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		image = getResImage(R.drawable.image_receipt),
	)
	
	override fun initContentView() = EnterEmailContentView (
		getEmail = ::email,
		setEmail = { email = it },
		updateView = ::updateAllViews,
		onClickSubmit = { onClickSubmit() }
	)
	
	/**
	 * Hides the keyboard on every close, whether or not the user closed it.
	 */
	override fun onClose(byUser: Boolean) {
		hideKeyboard()
	}
	
}
