/*
 * Sets the text with textChangedByUserInput off, so onTextChanged does not report it as input,
 * then places a clamped cursor.
 */
package ic.gui.view.textinput.impl

import ic.gui.view.textinput.AndroidTextInputView

internal fun AndroidTextInputView.implementSetText(value: String) {
    val oldValue = valueField
    var newSelection = selectionEnd

    // Only growth shifts the cursor: with old text of 5 chars, new text of 8 and the cursor at 3,
    // it moves to 6. Shrinking keeps the cursor, and the clamp below caps it at the new length.
    if (value.length > oldValue.length) {
        newSelection += value.length - oldValue.length
    }

    newSelection = if (newSelection < 0) {
        0
    } else if (newSelection >= value.length+1) {
        value.length
    } else {
        newSelection
    }

    textChangedByUserInput = false
    setText(value)
    textChangedByUserInput = true

    setSelection(newSelection, newSelection)
    requestLayout()
}
