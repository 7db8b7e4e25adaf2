/*
 * Checks the entered email and, if it is valid, closes the popup before passing the address on.
 */
package com.cyrolor.ui.checkout.popups.enteremail.impl

import com.cyrolor.R
import com.cyrolor.ui.checkout.popups.enteremail.EnterEmailPopup
import com.cyrolor.ui.common.toast.showErrorToast
import ic.util.text.email.isValidEmail

internal fun EnterEmailPopup.onClickSubmit () {
	
	val email = email
	
	// An invalid address shows a toast and leaves the popup open for editing.
	if (!email.isValidEmail()) {
		showErrorToast(R.string.invalidFormat)
		return
	}
	
	hideKeyboard()
	close()
	
	onEmailConfirmed(email)
	
}
