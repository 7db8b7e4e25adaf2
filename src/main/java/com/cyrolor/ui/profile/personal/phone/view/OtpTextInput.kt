/*
 * OTP entry field that copies each edit into the controller, clears any pending error and
 * refreshes all views. Its input type depends on whether a request task is running.
 */
package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

internal class OtpTextInput(

    override val isAllCaps: Boolean,

    override val toFocusByDefault: Boolean,
    override val onOkayAction: OnOkayAction,
    override val isOtp: Boolean,

    private val controller: ChangePhoneNumberViewController

) : TextInput() {

    override fun onTextChange(newText: String) {
        controller.otpCode = newText
        // Clearing the error before the refresh means views that test otpError drop the old
        // message as soon as the code is edited.
        controller.otpError = null
        // The refresh comes last, so views see the new code and the cleared error together.
        controller.updateAllViews()
    }

    // No input type while a request is in progress
    override val type: Type? get() {
        return if (controller.requestTask == null) Type.CommonText else null
    }

}
