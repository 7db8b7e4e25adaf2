/*
 * Text field for the apartment number: each edit clears the controller's apartment error flag,
 * then saves the new text into the state.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

internal class ApartmentTextInput(
    override val type: TextInput.Type,
    override val isAllCaps: Boolean,
    override val toFocusByDefault: Boolean,
    override val onOkayAction: OnOkayAction,
    override val isOtp: Boolean,
    private val controller: EditHomeOutletViewController,
) : TextInput() {

    override fun onTextChange(newText: String) {
        // The flag is cleared on every keystroke, even when the new text is empty, so the
        // empty-field error goes away once the user types.
        controller.isApartmentError = false
        controller.state = controller.state.copy(apartmentNumber = newText)
    }
}
