/*
 * Handles each text change. When Editable, it records the text and reports only user edits;
 * otherwise it reverts user edits to valueField and accepts programmatic ones.
 */
package ic.gui.view.textinput.impl

import ic.gui.view.textinput.AndroidTextInputView
import ic.gui.view.textinput.Status

internal fun AndroidTextInputView.onTextChanged(text: String) {
    if (status == Status.Editable) {
        valueField = text
        if (textChangedByUserInput) {
            onInputAction run text
        }
    } else {
        if (textChangedByUserInput) {
            implementSetText(valueField)
        } else {
            valueField = text
        }
    }
}
