/*
 * Schedules effect on globalHandler after a delay and returns a Task whose isActive flag, shared
 * with the runnable, drops once the effect runs or the task is canceled. The Duration overload
 * converts to milliseconds and delegates.
 */
package ic.android.util.handler

import ic.design.task.Task
import ic.util.time.duration.Duration

fun postDelayed(
	delayMs: Long,
	onCancel: () -> Unit  =  { },
	effect: () -> Unit
): Task {
	return  when {
		// Infinite delay: the effect never runs, but the task stays active until canceled
		delayMs == Long.MAX_VALUE   ->  {
			var isActive  =  true
			object: Task {
				override val isActive: Boolean get()  =  isActive
				override fun cancel() {
					isActive  =  false
				}
			}
		}
		// A zero or negative delay posts at once, and cancel here only clears the flag without
		// calling onCancel.
		delayMs <= 0L               ->  {
			var isActive  =  true
			val runnable  =  object: Runnable {
				override fun run() {
					if (isActive) {
						isActive = false
						effect()
					}
				}
			}
			globalHandler.post(runnable)
			object: Task {
				override val isActive: Boolean get()  =  isActive
				override fun cancel() {
					isActive  =  false
				}
			}
		}
		else                        ->  {
			var isActive  =  true
			val runnable  =  object: Runnable {
				override fun run() {
					if (isActive) {
						isActive = false
						effect()
					}
				}
			}
			globalHandler.postDelayed(runnable, delayMs)
			object: Task {
				override val isActive: Boolean get()  =  isActive
				override fun cancel() {
					isActive  =  false
					// Removes the queued runnable, then calls onCancel on every cancel call, even
					// after the effect has already run.
					globalHandler.removeCallbacks(runnable)
					onCancel()
				}
			}
		}
	}
}

fun postDelayed(
	delay: Duration,
	onCancel: () -> Unit  =  { },
	effect: () -> Unit
): Task {
	return postDelayed(delayMs = delay.inMs, onCancel = onCancel, effect = effect)
}
