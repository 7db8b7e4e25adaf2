/*
 * Wraps a Kotlin lambda in an Action1 so a focus-change handler receives the new focused state.
 */
package ic.gui.view.input.ext

import ic.gui.view.input.AbstractInputView
import ic.ifaces.action.action1.Action1

fun AbstractInputView.setOnFocusChangedAction(action: (isFocused: Boolean) -> Unit) {
	setOnFocusChangedAction(
		object : Action1<Boolean> {
			override fun run(arg: Boolean) {
				action(arg)
			}
		}
	)
}
