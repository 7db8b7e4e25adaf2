/*
 * Receiver function that always throws NotNeededException for any HasState receiver.
 */
package ic.gui.vc.sisi

import ic.base.throwables.NotNeededException
import ic.ifaces.state.HasState

val SisiViewControllerNotNeeded1: HasState<*>.() -> Nothing = { throw NotNeededException }
