/*
 * Ignores its argument; as Action1<Any?> it fits every Action1 type.
 */
package ic.ifaces.action.action1.donothing

import ic.ifaces.action.action1.Action1

object DoNothingAction1 : Action1<Any?> {

	override fun run (arg: Any?) {}

}
