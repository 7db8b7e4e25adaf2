/*
 * Text field for the SMS code that writes each edit into the EnterNewPassword state, clears the
 * code error and asks the controller to redraw.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import com.cyrolor.ui.init.auth.recoverpassword.State
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

internal class CodeTextInput(
    override val type: TextInput.Type,
    override val isAllCaps: Boolean,
    override val toFocusByDefault : Boolean,
    override val onOkayAction: OnOkayAction,
    override val isOtp: Boolean,
    private val controller: RecoverPasswordViewController,
) : TextInput() {
    override fun onTextChange(newText: String) {
        // The cast throws ClassCastException in any other state, so this field must only get input
        // during password entry.
        controller.state = (controller.state as State.EnterNewPassword).copy(smsCode = newText)
        controller.isSmsCodeError = false
        controller.updateView()
    }
}
