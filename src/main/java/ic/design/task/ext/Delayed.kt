/*
 * Delays the start of a callback-driven task while the listener receives a starting value right
 * away. Both overloads pass values through a ChangesOnlyEffect and return a proxy Task that
 * forwards to the shared task variable.
 */
package ic.design.task.ext

import ic.design.status.Status
import ic.design.task.Task
import ic.funs.effect.ChangesOnlyEffect
import ic.parallel.funs.scheduleInUiThread
import kotlin.time.Duration

// Reports the initial value at once and starts the underlying task only after the given duration.
fun <R> (((R) -> Unit) -> Task).delayed(
	init: () -> R,
	duration: Duration,
) = { onChange: (R) -> Unit ->

	val effect = ChangesOnlyEffect(onChange)

	effect(init())

	var task: Task = Task.Inactive

	task = scheduleInUiThread(duration.inWholeMilliseconds) {
		// The scheduled timer is swapped for the real task here, so the proxy's cancel stops the
		// timer before it fires and stops the running task after.
		task = invoke(effect)
	}

	object : Task {

		override val isActive get() = task.isActive

		override fun cancel() = task.cancel()
	}
}


/**
 * The listener first gets Status.InProgress instead of a value from init.
 */
fun <Value: Any?, Failure: Any?> (((Status<Value, Failure>) -> Unit) -> Task).delayed(
	duration: Duration
) = { onChange: (Status<Value, Failure>) -> Unit ->
	
	val effect = ChangesOnlyEffect(onChange)
	
	effect(Status.InProgress)
	
	var task: Task = Task.Inactive
	
	task = scheduleInUiThread(duration.inWholeMilliseconds) {
		task = invoke(effect)
	}
	
	object : Task {
		
		override val isActive get() = task.isActive
		
		override fun cancel() = task.cancel()
		
	}
}
