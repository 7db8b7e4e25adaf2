/*
 * Builds a SisiViewScope that proxies view calls to viewScope and passes invoke to invokeScope. It
 * calls getState on every state read instead of caching a value.
 */
package ic.gui.vc.sisi

import ic.design.sisi.SisiInvokeScope
import ic.gui.scope.ViewScope
import ic.gui.scope.proxy.ProxyViewScope

fun<State: Any, Intent: Any> SisiViewScope(
    viewScope: ViewScope,
    invokeScope: SisiInvokeScope<Intent>,
    getState: () -> State
): SisiViewScope<State, Intent> = object : SisiViewScope<State, Intent>, ProxyViewScope {
    override val sourceViewScope get() = viewScope
    override fun invoke(intent: Intent) = invokeScope.invoke(intent)
    override val state: State get() = getState()
}
