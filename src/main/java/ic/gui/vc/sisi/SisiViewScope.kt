package ic.gui.vc.sisi

import ic.design.sisi.SisiInvokeScope
import ic.gui.scope.ViewScope
import ic.ifaces.state.HasState

/**
 * What a sisi controller's view builder works with: the view scope, the current state, and the
 * way to send intents.
 */
interface SisiViewScope<State: Any, Intent: Any>: ViewScope, HasState<State>, SisiInvokeScope<Intent>
