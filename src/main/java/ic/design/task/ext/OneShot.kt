/*
 * Delivers results until one counts as finished, then cancels the underlying task. A finished
 * result can arrive synchronously inside invoke, before task has been assigned. In that case it is
 * stored and handled once invoke returns.
 */
package ic.design.task.ext

import ic.design.status.Status
import ic.design.task.Task

// Cancels the underlying task as soon as a finishing result arrives.
fun <Result: Any?> (((Result) -> Unit) -> Task).oneShot(
	isFinished: (Result) -> Boolean
) = { onResult: (Result) -> Unit ->

	var isFinishedAtOnce: Boolean = false
	var task: Task? = null
	var atOnceResult: Result? = null
	
	task = invoke { element ->
		if (isFinished(element)) {
			val task_ = task
			if (task_ == null) {
				// Finished before the task was returned: handled after the invocation
				isFinishedAtOnce = true
				atOnceResult = element
			}
			else {
				if (task_.isActive) task_.cancel()
				onResult(element)
			}
		} else {
			onResult(element)
		}
	}
	
	if (isFinishedAtOnce) {
		// This is the deferred case: the task now exists, so it is cancelled before the stored
		// result is delivered.
		if (task!!.isActive) task!!.cancel()
		onResult(atOnceResult as Result)
	}
	
	object : Task {
		
		override val isActive get() = task!!.isActive
		
		override fun cancel() {
			if (task!!.isActive) task!!.cancel()
		}
		
	}
}


/**
 * Here a result counts as finished when it is any Status.Finished.
 */
fun <Value: Any?, Failure: Any?> (((Status<Value, Failure>) -> Unit) -> Task).oneShot() =
	oneShot<Status<Value, Failure>>(
		isFinished = { status -> status is Status.Finished }
	)
