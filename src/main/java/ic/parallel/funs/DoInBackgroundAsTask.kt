/*
 * Runs an action on a pool thread and wraps it in a cancellable Task. The shared active flag
 * starts true. It is cleared on the UI thread when the action ends, or directly by cancel. Cancel
 * also stops the thread, closes the scope handed to the action and then calls onCancel.
 */
package ic.parallel.funs

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.mutable.Mutable
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun doInBackgroundAsTask (
	onCancel: () -> Unit = {  },
	action: (scope: TaskScope) -> Unit
) : Task {

	val scope = CloseableTaskScope()

	var active = true

	val thread = GlobalThreadPool.newThread {
		try {
			action(scope)
		} finally {
			doInUiThread {
				active = false
			}
		}
	}

	// No debug name is given, so isActive is not logged
	val debugName: String? = null

	return object : Task {

		override val isActive : Boolean get() {
			val value = active
			if (debugName != null) {
				val logger = globalLogger
				val level = LogLevel.Debug
				if (logger.isLogLevelEnabled(level)) {
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Task", "$debugName isActive: $value")
					} finally {
						mutex.release()
					}
				}
			}
			return value
		}

		override fun cancel() {

			try {
				// NotNeededException is swallowed, so cancelling after the action has finished
				// still closes the scope and calls onCancel.
				thread.stopNonBlockingOrThrow()
			} catch (_: NotNeededException) {}

			scope.close()

			active = false

			onCancel()

		}

	}

}
