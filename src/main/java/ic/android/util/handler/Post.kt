/*
 * Queues an action once on globalHandler and returns a handle whose isActive flag, shared with the
 * queued runnable, reports whether the action is still pending.
 */
package ic.android.util.handler

import ic.design.task.Task
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable

inline fun post(crossinline action: () -> Unit): Task {
	var isActive = true
	val runnable = object: Runnable {
		override fun run() {
			if (isActive) {
				isActive = false
				action()
			}
		}
	}
	globalHandler.post(runnable)
	return object: Task {
		override val isActive: Boolean get()  =  isActive
		override fun cancel() {
			// Cancel only clears the flag, so the runnable stays queued but skips the action when
			// it runs.
			isActive = false
		}
	}
}

fun post(action: Action): Cancelable {
	var isActive  =  true
	val runnable  =  object: Runnable {
		override fun run() {
			if (isActive) {
				isActive  =  false
				action.run()
			}
		}
	}
	globalHandler.post(runnable)
	return object: Task {
		override val isActive: Boolean get()  =  isActive
		override fun cancel() {
			isActive  =  false
		}
	}
}
