/*
 * Creates a text input view that captures keystrokes without showing them: its text color and hint
 * are transparent, and its text size is zero. After each update the value is reset to a single
 * space. onInputAction then turns each new value into InputEvent calls to the caller's
 * onInputEvent. The focus-change action here does nothing.
 */
package ic.gui.scope.ext.views.input

import ic.base.strings.ext.startsWith
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.input.InputEvent
import ic.gui.view.input.InputMode
import ic.gui.view.textinput.OnOkayAction
import ic.gui.view.textinput.Status
import ic.ifaces.action.Action
import ic.ifaces.action.action1.Action1

fun ViewScope.Input(
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    weight: Float = 1f,
    inputMode: InputMode = InputMode.CommonText,
    onOkayAction: OnOkayAction = OnOkayAction.HideKeyboard,
    toFocusByDefault: Boolean = false,
    onInputEvent: (InputEvent) -> Unit
): View = createTextInputView().apply {
    this.widthDp = width
    this.heightDp = height
    this.weight = weight
    this.horizontalAlign = horizontalAlign
    this.verticalAlign = verticalAlign
    this.opacity = 1f
    this.textHorizontalAlign = left
    // Line and length limits are set to Int.MAX_VALUE so typed text is not cut before it reaches
    // onInputAction.
    this.maxLinesCount = Int.MAX_VALUE
    this.maxLength = Int.MAX_VALUE
    this.onFocusChangedAction = object : Action1<Boolean> {
        override fun run(arg: Boolean) {}
    }
    this.paddingDp = 0f
    this.status = Status.Editable
    this.sizeSp = 0f
    this.font = null
    this.colorArgb = Color.transparent.argb
    this.inputMode = inputMode
    this.hintColor = Color.transparent
    this.hintText = ""
    // The value is reset to a single space, so an empty value means backspace
    this.updateAction = object : Action {
        override fun run() {
            value = " "
        }
    }
    // For example, " ab" yields Character('a') then Character('b'), and "" yields one Backspace.
    // "xy", with no leading space, yields Character('x') and Character('y').
    this.onInputAction = object : Action1<String> {
        override fun run(arg: String) {
            if (arg.isEmpty()) {
                onInputEvent(InputEvent.Backspace)
            } else if (arg.startsWith(" ")) {
                arg.forEachIndexed { index, character ->
                    if (index > 0) onInputEvent(InputEvent.Character(character))
                }
            } else {
                arg.forEach { character ->
                    onInputEvent(InputEvent.Character(character))
                }
            }
        }
    }
    this.onOkayAction = onOkayAction
    this.toFocusByDefault = toFocusByDefault
}
