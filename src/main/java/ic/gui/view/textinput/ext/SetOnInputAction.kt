package ic.gui.view.textinput.ext

import ic.gui.view.textinput.TextInputView
import ic.ifaces.action.action1.Action1

/**
 * Adapts a plain Kotlin lambda to an Action1 and assigns it to onInputAction.
 */
internal fun TextInputView.setOnInputAction(onInput: (String) -> Unit) {
    onInputAction = Action1 { arg -> onInput(arg) }
}
