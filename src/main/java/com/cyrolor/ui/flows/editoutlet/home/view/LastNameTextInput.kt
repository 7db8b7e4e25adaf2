/*
 * Text input for the last name: each text change clears the controller's last-name error flag,
 * then replaces the controller's state with a copy carrying the new text as lastName.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

class LastNameTextInput(
    override var type: TextInput.Type,
    override var isAllCaps: Boolean,
    override val toFocusByDefault: Boolean,
    override val onOkayAction: OnOkayAction,
    override var isOtp: Boolean,
    private val controller: EditHomeOutletViewController,
) : TextInput() {

    override fun onTextChange(newText: String) {
        controller.isLastNameError = false
            // The state is reassigned as a whole new object rather than changed in place.
            controller.state = controller.state.copy(
                lastName = newText
            )
	}

}
