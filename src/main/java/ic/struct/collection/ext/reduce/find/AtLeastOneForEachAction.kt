/*
 * An Action1 that sets a shared flag on the first argument matching the condition. It then throws
 * Skip so iteration stops.
 */
package ic.struct.collection.ext.reduce.find

import ic.base.escape.skip.Skip
import ic.ifaces.action.action1.Action1

import kotlin.jvm.internal.Ref

@PublishedApi
internal class AtLeastOneForEachAction(
        private val condition: (Any?) -> Boolean,
        private val atLeastOne: Ref.BooleanRef,
): Action1<Any?> {

	/**
	 * Arguments after the first match are never tested, because Skip ends the iteration.
	 */
	override fun run(arg: Any?) {
		if (condition(arg)) {
			atLeastOne.element = true
			// Stops the iteration at the first match
			throw Skip()
		}
	}

}
