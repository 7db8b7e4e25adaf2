/*
 * A TextInput configured by constructor values that passes every changed text to
 * textChangeHandler.
 */
package com.cyrolor.ui.common.view

import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

class PribeTorTextInputInput2 (
    override val type: TextInput.Type,
    override val isAllCaps: Boolean,
    private val textChangeHandler: (String) -> Unit,
    override val toFocusByDefault: Boolean,
    override val onOkayAction: OnOkayAction,
    override val isOtp: Boolean
) : TextInput() {
    override fun onTextChange(newText: String) {
        textChangeHandler(newText)
    }
}
