/*
 * Integer-typed text field for the SMS code that writes each edit into the auth controller's
 * state, clears the code error flag and then asks the controller to redraw.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

open class CodeInput(
	override val isAllCaps: Boolean,
	override val toFocusByDefault: Boolean,
	override val onOkayAction: OnOkayAction,
	override val isOtp: Boolean,
	private val authController: AuthViewController
) : TextInput() {

	override val type: TextInput.Type get() = TextInput.Type.Integer

	override fun onTextChange(newText: String) {
		// Assumes the state is EnterSmsCode when text changes; in any other state the cast throws.
		authController.state = (authController.state as State.EnterSmsCode).copy(smsCode = newText)
		authController.isCodeError = false
		authController.updateView()
	}
}
