/*
 * Assembles a SisiViewScope from parts. View calls go through ProxyViewScope to viewScope, the
 * state is fetched from getState on each read, and intents are passed to invokeScope.
 */
package ic.gui.control.sisi

import ic.design.sisi.SisiInvokeScope
import ic.gui.scope.ViewScope
import ic.gui.scope.proxy.ProxyViewScope

@Suppress("FunctionName")
inline fun <State: Any, Intent: Any> SisiViewScope (
	viewScope: ViewScope,
	invokeScope: SisiInvokeScope<Intent>,
	crossinline getState: () -> State
): SisiViewScope<State, Intent> = object : SisiViewScope<State, Intent>, ProxyViewScope {
	override fun getSourceViewScope () = viewScope
	override val state: State get() = getState()
	override operator fun invoke (intent: Intent) = invokeScope.invoke(intent)
}
