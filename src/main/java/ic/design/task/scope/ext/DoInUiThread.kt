/*
 * Runs an action on the UI thread under a TaskScope and registers the pending UI task, so the
 * scope can cancel it before it runs. The UI block waits until registration is done, then
 * unregisters itself and runs the action only if the scope is still open. doCallback and callback
 * forward to doInUiThread, whose body matches launchInUiThread.
 */
package ic.design.task.scope.ext

import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import java.util.concurrent.atomic.AtomicBoolean

fun TaskScope.launchInUiThread(action: () -> Unit) {

	if (!isOpen) {
		return
	}

	// Atomic because the caller thread writes the flag and the UI thread reads it.
	val isNotified = AtomicBoolean(false)
	// The lambda reads task, which is assigned only after doInUiThread returns. Waiting for
	// isNotified guarantees that the assignment and notifyTaskStarted have both happened.
	lateinit var task: Cancelable
	task = ic.parallel.funs.doInUiThread {

		// Wait until the task has been registered in the scope
		while (!isNotified.get()) {
			sleep(16)
		}
		if (this.isOpen) {

			// Unregistering before the action runs means a later cancelTasks no longer reaches it.
			notifyTaskFinished(task)
			action()
		}
	}

	notifyTaskStarted(task)

	isNotified.set(true)
}

@Deprecated("Use launchInUiThread")
fun TaskScope.doInUiThread(action: () -> Unit) {

	if (!isOpen) {
		return
	}

	val isNotified = AtomicBoolean(false)
	lateinit var task: Cancelable
	task = ic.parallel.funs.doInUiThread {

		// Wait until the task has been registered in the scope
		while (!isNotified.get()) {
			sleep(16)
		}
		if (this.isOpen) {

			notifyTaskFinished(task)
			action()
		}
	}

	notifyTaskStarted(task)

	isNotified.set(true)
}

@Deprecated("Use launchInUiThread")
fun TaskScope.doCallback(action: () -> Unit) = doInUiThread(action)

@Deprecated("Use launchInUiThread")
fun TaskScope.callback(action: () -> Unit) = doInUiThread(action)
