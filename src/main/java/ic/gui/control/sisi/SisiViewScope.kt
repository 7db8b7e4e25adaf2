/*
 * Scope given to view code: view building, current state and intent invocation.
 */
package ic.gui.control.sisi

import ic.design.sisi.SisiInvokeScope
import ic.gui.scope.ViewScope
import ic.ifaces.state.HasState

interface SisiViewScope<State: Any, Intent: Any>: ViewScope, HasState<State>, SisiInvokeScope<Intent>
