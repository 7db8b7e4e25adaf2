/*
 * Builds a phone number input whose edits are normalized and written back into the controller's
 * state. Each change clears the phone number error flag and replaces state with a copy holding the
 * new number, so the other fields in state are kept.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.util.text.phonenumber.normalizePhoneNumber

fun CreateOfficeOutletViewController.PhoneNumberTextInput(
    type: TextInput.Type,
    isAllCaps: Boolean,
    toFocusByDefault: Boolean,
    onOkayAction: OnOkayAction,
    isOtp: Boolean
) = object : TextInput() {
    override val isOtp get() = isOtp
    override val type get() = type
    override val isAllCaps get() = isAllCaps
    override val toFocusByDefault get() = toFocusByDefault
    override val onOkayAction get() = onOkayAction

    override fun onTextChange(newText: String) {
        val activeCountryCode = "380"
        // The previous number from state is passed along with the raw new text and the fixed
        // country code string.
        val phoneNumber = normalizePhoneNumber(
            newText,
            this@PhoneNumberTextInput.state.phoneNumber,
            activeCountryCode
        )
        this@PhoneNumberTextInput.isPhoneNumberError = false
        this@PhoneNumberTextInput.state = this@PhoneNumberTextInput.state.copy(
            phoneNumber = phoneNumber
        )
    }
}
