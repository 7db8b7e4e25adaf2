/*
 * Wraps a lambda in an Action so it can be registered as a view's update action.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.ifaces.action.Action

inline fun View.setUpdateAction(crossinline action: () -> Unit) {
	setUpdateAction(object : ic.ifaces.action.Action {
		override fun run() { action() }
	})
}
