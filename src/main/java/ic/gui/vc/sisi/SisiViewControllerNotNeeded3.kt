/*
 * Same as the first variant: it always throws NotNeededException, whatever the receiver.
 */
package ic.gui.vc.sisi

import ic.base.throwables.NotNeededException
import ic.ifaces.state.HasState

val SisiViewControllerNotNeeded3: HasState<*>.() -> Nothing = { throw NotNeededException }
