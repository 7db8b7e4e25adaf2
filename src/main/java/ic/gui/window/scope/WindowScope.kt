/*
 * Presents a window to the views inside it: its size, keyboard visibility, overlay views, and
 * back-button listeners that return a handle to cancel them.
 */
package ic.gui.window.scope

import ic.gui.scope.proxy.ProxyViewScope
import ic.gui.view.View
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.hasopenstate.HasIsOpenState

interface WindowScope: HasIsOpenState, ProxyViewScope {

	override val window get() = this

	val width: Float
	val height: Float

	fun addOverlayView(view: View?)
	fun removeOverlayView(view: View?)
	fun listenBackButtonBlocking(action: () -> Unit): Cancelable

	val isKeyboardShown: Boolean

}
