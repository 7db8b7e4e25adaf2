/*
 * Text input for the full name. Each edit is copied into the controller's state and clears the
 * full-name error flag, so any view that reads that flag stops showing the error once the user
 * types.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

class CompanyInfoBlockFullNameInput(
    override val type: TextInput.Type,
    override val isAllCaps: Boolean,
    override val toFocusByDefault: Boolean,
    override val onOkayAction: OnOkayAction,
    override val isOtp: Boolean,
    private val outletController: CreateOfficeOutletViewController
) : TextInput() {

    override fun onTextChange(newText: String) {
        // The flag is cleared on every change, including one that empties the field, so only other
        // code can set it to true again.
        outletController.isFullNameError = false
        // copy swaps only fullName and leaves the rest of the state unchanged.
        outletController.state = outletController.state.copy(fullName = newText)
    }

}
