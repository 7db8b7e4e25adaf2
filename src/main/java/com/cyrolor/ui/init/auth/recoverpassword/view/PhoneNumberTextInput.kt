/*
 * Phone number field that normalizes every edit, stores the result in the controller state, clears
 * the phone error and triggers a redraw; its keyboard type follows the current state.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import com.cyrolor.ui.init.auth.recoverpassword.State
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.util.text.phonenumber.normalizePhoneNumber

internal class PhoneNumberTextInput(
    override val isAllCaps: Boolean,
    override val toFocusByDefault : Boolean,
    override val onOkayAction: OnOkayAction,
    override val isOtp: Boolean,
    private val controller: RecoverPasswordViewController,
    private val controllerCopy: RecoverPasswordViewController,
) : TextInput() {
    /**
     * PhoneNumber only while entering the phone number, null during password entry. The when has
     * no else, so a new State subtype needs a branch here.
     */
    override val type: TextInput.Type? get() =
        when(controller.state) {
            is State.EnterPhoneNumber -> TextInput.Type.PhoneNumber
            is State.EnterNewPassword -> null
        }
    override fun onTextChange(newText: String) {
        // Normalization gets the raw new text plus the previously stored number and the fixed
        // "380" argument, so the result can depend on what was stored before.
        val normalizedPhone = normalizePhoneNumber(newText, controllerCopy.state.phoneNumber, "380")
        // State is read and written through controllerCopy, while type above reads controller; the
        // error flag is reset before updateView so the redraw hides the phone error views.
        controllerCopy.state = controllerCopy.state.copyWithPhoneNumber(normalizedPhone)
        controllerCopy.isPhoneError = false
        controllerCopy.updateView()
    }
}
