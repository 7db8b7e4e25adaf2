/*
 * Wraps a job so that cancelling only stops values from reaching the effect, while the underlying
 * job keeps running. The deprecated forms do the same for Cancelable-returning jobs.
 */
package ic.design.task.funs.silence

import ic.design.task.Task
import ic.ifaces.cancelable.Cancelable

fun <Value> (((Value) -> Any?) -> Task).silenceInsteadOfCancel (
): ((Value) -> Any?) -> Task = { effect ->

	var isActive = true

	val task = this { value ->
		if (isActive) {
			effect(value)
		}
		// An explicit Unit stops the lambda from ending in an if without an else.
		Unit
	}

	object : Task {
		override val isActive : Boolean get() {
			// This reports inactive as soon as cancel is called, even while task still runs.
			val isReallyActive = isActive && task.isActive
			return isReallyActive
		}
		override fun cancel() {
			isActive = false
		}
	}

}











@Deprecated("To remove")
fun <Status> SilenceInsteadOfCancel(
	f: (ifWorkDone: (Status) -> Unit) -> Cancelable,
	callback: (Status) -> Unit
): Cancelable {
	var isSilenced = false
	f { result -> if (!isSilenced) callback(result) }
	return object : Cancelable {
		override fun cancel () { isSilenced = true }
	}
}

@Deprecated("To remove")
fun <Status> (((Status) -> Unit) -> Cancelable).silenceInsteadOfCancel (callback: (Status) -> Unit): Cancelable {
	var isSilenced = false
	this { result -> if (!isSilenced) callback(result) }
	return object : Cancelable {
		override fun cancel () { isSilenced = true }
	}
}
