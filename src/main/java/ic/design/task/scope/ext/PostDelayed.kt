/*
 * Schedules an action on the global handler and registers a Task with this scope that is reported
 * finished just before the action runs. Both overloads share the same three cases, and the
 * Duration overload works in whole milliseconds.
 */
package ic.design.task.scope.ext

import ic.android.util.handler.globalHandler
import ic.design.task.Task
import ic.design.task.scope.TaskScope
import kotlin.time.Duration

fun TaskScope.postDelayed (
	delayInMs: Long,
	action: () -> Unit
) {

	// Nullable var so the runnables can capture it before the when assigns it; they read it only
	// when they run.
	var task: Task? = null

	task =

		when {

			// Long.MAX_VALUE means the action never runs, so nothing is posted
			delayInMs == Long.MAX_VALUE -> {
				var isActive = true
				object : Task {

					override val isActive get() = isActive

					override fun cancel () {
						isActive = false
					}

				}
			}

			delayInMs > 0L -> {

				var isActive = true

				val runnable = Runnable {
					// The flag makes the action run at most once and skips it after cancel.
					if (isActive) {
						isActive = false
						task?.also(::notifyTaskFinished)
						action()
					}
				}

				globalHandler.postDelayed(runnable, delayInMs)

				object : Task {

					override val isActive get() = isActive

					override fun cancel () {
						isActive = false
						globalHandler.removeCallbacks(runnable)
					}

				}

			}

			else -> {

				var isActive = true

				globalHandler.post {
					if (isActive) {
						isActive = false
						task?.also(::notifyTaskFinished)
						action()
					}
				}

				object : Task {

					override val isActive get() = isActive

					override fun cancel () {
						isActive = false
					}

				}
			}

		}

	task?.also(::notifyTaskStarted)

}



fun TaskScope.postDelayed (
	delay: Duration,
	action: () -> Unit
) {

	var task: Task? = null

	task =

		when {

			// Long.MAX_VALUE means the action never runs, so nothing is posted
			delay.inWholeMilliseconds == Long.MAX_VALUE -> {
				var isActive = true
				object : Task {

					override val isActive get() = isActive

					override fun cancel () {
						isActive = false
					}

				}
			}

			// A delay of 500 microseconds is 0 whole milliseconds, so it falls through to the
			// immediate post.
			delay.inWholeMilliseconds > 0L -> {

				var isActive = true

				val runnable = Runnable {
					if (isActive) {
						isActive = false
						task?.also(::notifyTaskFinished)
						action()
					}
				}

				globalHandler.postDelayed(runnable, delay.inWholeMilliseconds)

				object : Task {

					override val isActive get() = isActive

					override fun cancel () {
						isActive = false
						globalHandler.removeCallbacks(runnable)
					}

				}

			}

			else -> {

				var isActive = true

				globalHandler.post {
					if (isActive) {
						isActive = false
						task?.also(::notifyTaskFinished)
						action()
					}
				}

				object : Task {

					override val isActive get() = isActive

					override fun cancel () {
						isActive = false
					}

				}
			}

		}

	task?.also(::notifyTaskStarted)

}
