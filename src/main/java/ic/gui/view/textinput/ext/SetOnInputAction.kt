package ic.gui.view.textinput.ext

import ic.gui.view.textinput.TextInputView
import ic.ifaces.action.action1.Action1

/**
 * Adapts a plain Kotlin lambda to the Action1 overload.
 */
internal fun TextInputView.setOnInputAction(onInput: (String) -> Unit) = setOnInputAction(
    Action1 { arg -> onInput(arg) }
)
