/*
 * An Action whose run returns at once and does nothing.
 */
package ic.ifaces.action.donothing

import ic.ifaces.action.Action

object DoNothingAction : Action {

	override fun run() {}

}
