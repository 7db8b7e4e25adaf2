/*
 * Runs a blocking function that yields a Status on a new pool thread and delivers its result to a
 * callback in the UI thread. Status.InProgress is emitted first. Both public forms delegate to the
 * private one, which returns a Task.
 */
package ic.design.task.funs.async

import ic.design.status.Status
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.annotations.BackgroundThread
import ic.parallel.annotations.UiThread
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool

@UiThread
@Suppress("unused")
fun <Data, Failure> async(
	@BackgroundThread doInBackground: () -> Status<Data, Failure>,
	@UiThread callback: (Status<Data, Failure>) -> Unit
): Cancelable {

	// The Unit-returning callback fits the private function's Any? parameter, so this form only
	// fixes the progress status.
	return async(
		doInBackground,
		callback,
		emitProgress = Status.InProgress
	)
}


/**
 * In this curried form nothing starts until the returned function is given a callback, which is
 * the job shape Pipe and silenceInsteadOfCancel accept.
 */
@UiThread
fun <Data, Failure> async(
	@BackgroundThread doInBackground: () -> Status<Data, Failure>
): ((Status<Data, Failure>) -> Any?) -> Task = { callback ->
	async(doInBackground, callback, emitProgress = Status.InProgress)
}


@UiThread
private fun <Data, Failure> async (
	@BackgroundThread doInBackground: () -> Status<Data, Failure>,
	@UiThread callback: (Status<Data, Failure>) -> Any?,
	emitProgress: Status<Data, Failure>
): Task {

	// This is called synchronously, before the thread starts, so the caller sees the progress
	// status before it gets the Task.
	callback(emitProgress)

	val scope = CloseableTaskScope()

	var isActive = true

	GlobalThreadPool.newThread {
		val status = doInBackground()
		// Whichever comes first, completion or cancel, clears the flag. A result arriving after
		// cancel is dropped, and a result is delivered at most once, in the UI thread.
		doInUiThread {
			if (isActive) {
				isActive = false
				callback(status)
			}
		}
	}

	return object : Task {
		override val isActive get() = isActive
		override fun cancel() {
			// Cancelling does not stop doInBackground; it only makes the pending UI-thread
			// delivery skip the callback.
			isActive = false
			scope.close()
		}
	}

}
