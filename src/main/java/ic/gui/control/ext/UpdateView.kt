/*
 * Refreshes a stateful controller's view by calling update on its subject.
 */
package ic.gui.control.ext

import ic.gui.control.abstr.AbstractStatefulGuiControllerWithEnv

fun AbstractStatefulGuiControllerWithEnv<*, *>.updateView () {
	subject.update()
}
