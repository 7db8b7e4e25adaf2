/*
 * Wraps a Kotlin lambda in an Action so it can be passed to SwitchView.setCloseAction.
 */
package ic.gui.view.switch_.ext

import ic.gui.view.switch_.SwitchView
import ic.ifaces.action.Action

fun SwitchView.setCloseAction (action: () -> Unit) = setCloseAction(
	object: Action {
		override fun run() { action() }
	}
)
