/*
 * Runs an action on a new pool thread, passing it its own closeable scope, and registers a Task
 * with this scope. When the action ends, normally or by throwing, the UI thread reports the task
 * finished and then clears its active flag. Cancelling stops the thread and closes the child
 * scope.
 */
package ic.design.task.scope.ext

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool

fun TaskScope.launchInBackground (action: (TaskScope) -> Unit) {

	// Declared before the thread action so the action can capture it, and assigned below once the
	// thread exists.
	lateinit var task: Task

	val scope = CloseableTaskScope()

	var isActive = true

	val threadAction: () -> Unit = {
		try {
			try {
				action(scope)
			} finally {
				doInUiThread {
					notifyTaskFinished(task)
				}
			}
		} catch (throwable: Throwable) {
			// On failure the flag is still cleared on the UI thread before the throwable is
			// rethrown on the pool thread.
			doInUiThread {
				isActive = false
			}
			throw throwable
		}
		doInUiThread {
			isActive = false
		}
	}

	val thread = GlobalThreadPool.newThread(threadAction)

	task = object : Task {

		override val isActive get() = isActive

		override fun cancel () {
			try {
				// A NotNeededException means the thread had already stopped, so it is ignored and
				// the child scope is closed anyway.
				thread.stopNonBlockingOrThrow()
			} catch (e: NotNeededException) {
				// The thread has already stopped
			}
			scope.close()
			isActive = false
		}

	}

	notifyTaskStarted(task)

}



@Deprecated("Use launchInBackground()")
fun TaskScope.inBackground (action: (TaskScope) -> Unit) =
	launchInBackground(action)

@Deprecated("Use launchInBackground()")
fun TaskScope.doInBackground (action: (TaskScope) -> Unit) =
	launchInBackground(action)
