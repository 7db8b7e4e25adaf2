/*
 * A text input for the phone number screen. It reads its keyboard type from one controller's phase
 * and writes every edit, normalized, into another controller's newPhoneNumber. After each edit it
 * refreshes all views.
 */
package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import com.cyrolor.ui.profile.personal.phone.impl.Phase

import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.util.text.phonenumber.normalizePhoneNumber

class PhoneTextInput(
    private val isAllCapsValue: Boolean,
    private val toFocusByDefaultValue: Boolean,
    private val onOkayActionValue: OnOkayAction,
    private val isOtpValue: Boolean,
    private val phaseController: ChangePhoneNumberViewController,
    private val textChangeController: ChangePhoneNumberViewController
): TextInput() {

    override val isAllCaps: Boolean get() = isAllCapsValue
    override val toFocusByDefault: Boolean get() = toFocusByDefaultValue
    override val onOkayAction: OnOkayAction get() = onOkayActionValue
    override val isOtp: Boolean get() = isOtpValue

    /**
     * A type is offered only while the number is being entered and no requestTask is pending.
     * During OTP entry, or while a request runs, type is null.
     */
    override val type: Type? get() = when (phaseController.phase) {
        Phase.EnterPhoneNumber -> when (phaseController.requestTask == null) {
            true -> Type.PhoneNumber
            else -> null
        }
        Phase.EnterOtpCode -> null
    }

    /**
     * Normalizes the new text against the previously stored value with a fixed country code, then
     * stores the result. The store must come before updateAllViews so that views refreshed there
     * read the new number.
     */
    override fun onTextChange(newText: String) {
        textChangeController.newPhoneNumber = normalizePhoneNumber(
            value = newText,
            oldValue = textChangeController.newPhoneNumber,
            countryCode = "380",
        )
        textChangeController.updateAllViews()
    }
}
