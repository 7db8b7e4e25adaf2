/*
 * Handles typing in the patronymic field. Each text change clears the controller's patronymic
 * error flag, then replaces the state with a copy holding the new text and keeping all other
 * fields.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

class PersonalInfoBlockPatronymicInput(
	override val type: TextInput.Type,
	override val isAllCaps: Boolean,
	override val toFocusByDefault: Boolean,
	override val onOkayAction: OnOkayAction,
	override val isOtp: Boolean,
	private val controller: EditHomeOutletViewController,
): TextInput() {

	override fun onTextChange(newText: String) {
		controller.isPatronymicError = false
		controller.state = controller.state.copy(
			patronymic = newText,
		)
	}

}
