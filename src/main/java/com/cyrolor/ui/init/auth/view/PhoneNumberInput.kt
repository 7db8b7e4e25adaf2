/*
 * Phone-number text field that normalizes each edit into the auth controller's state, clears the
 * phone error flag and triggers a redraw. Its input type becomes null once the state is
 * EnterSmsCode.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.util.text.phonenumber.normalizePhoneNumber

open class PhoneNumberInput(
	override val isAllCaps: Boolean,
	override val toFocusByDefault: Boolean,
	override val onOkayAction: OnOkayAction,
	override val isOtp: Boolean,
	private val authController: AuthViewController
) : TextInput() {

	override val type: TextInput.Type? get() =
		if (authController.state is State.EnterSmsCode)
			null
		else
			TextInput.Type.PhoneNumber

	override fun onTextChange(newText: String) {
		// Normalizes the new text against the currently stored number with the fixed "380"
		// argument, then stores the result through copyWithPhoneNumber.
		authController.state = authController.state.copyWithPhoneNumber(
			normalizePhoneNumber(
				newText,
				authController.state.phoneNumber,
				"380"
			)
		)
		authController.isPhoneError = false
		authController.updateView()
	}
}
