/*
 * Lets a plain Kotlin lambda be passed where a focus Action is expected.
 */
package ic.gui.view.input.ext

import ic.gui.view.input.AbstractInputView
import ic.ifaces.action.Action

fun AbstractInputView.setOnFocusAction(action: () -> Unit) = setOnFocusAction(
	object : Action {
		override fun run() {
			action()
		}
	}
)
