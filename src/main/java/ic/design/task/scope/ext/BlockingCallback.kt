package ic.design.task.scope.ext

import ic.base.annotations.Blocking
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.blocking.BlockingScope
import ic.parallel.funs.sleep
import ic.parallel.thread.funs.stopThread

/**
 * Runs action on the UI thread and blocks the caller, polling every 16 ms until it returns or
 * throws.
 */
@Blocking
inline fun <Result> TaskScope.blockingCallback(

	noinline action: () -> Result

): Result {

	var isDone = false
	var isStarted = false
	var isCanceled = false
	var returned: Result? = null
	var thrown: Throwable? = null

	object : BlockingScope<Result>() {

		init {

			if (this@blockingCallback.isOpen) {

				var isNotified = false
				lateinit var task: Cancelable
				val uiTask = ic.parallel.funs.doInUiThread {

					// Wait until the task has been registered in the scope
					while (!isNotified) {
						sleep(16)
					}
					if (this@blockingCallback.isOpen) {
						// Unregistered before action runs, so a later cancelTasks no longer
						// reaches this task.
						isStarted = true
						this@blockingCallback.notifyTaskFinished(task)
						try {
							if (!this@blockingCallback.isOpen) stopThread
							notifyReturn(action())
						} catch (e: Throwable) {
							notifyThrow(e)
						}
					}
				}
				// Cancelling through the scope also ends the wait of the calling thread.
				task = object : Cancelable { override fun cancel() { uiTask.cancel(); isCanceled = true } }

				// Registration must happen before isNotified is set, since the UI block spins
				// until then.
				this@blockingCallback.notifyTaskStarted(task)

				isNotified = true
			}
		}

		override fun notifyReturn(result: Result) {
			returned = result
			isDone = true
		}

		override fun notifyThrow(throwable: Throwable) {
			thrown = throwable
			isDone = true
		}
	}

	// Block the calling thread until the UI thread delivers a result
	while (!isDone) {
		if (!isStarted && (isCanceled || !this.isOpen)) stopThread
		sleep(16)
	}
	// An exception from action is rethrown on the calling thread.
	thrown?.let { throw it }
	return returned as Result
}
