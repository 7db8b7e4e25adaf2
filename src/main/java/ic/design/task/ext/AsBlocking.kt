/*
 * Turns a callback-driven task starter into a blocking function. The task starts on the UI thread,
 * the calling thread polls every 16 ms until a result arrives, and then it cancels the task if it
 * is still active.
 */
package ic.design.task.ext

import ic.design.task.Task
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import java.util.concurrent.atomic.AtomicBoolean

fun <Result: Any?> (((Result) -> Unit) -> Task).asBlocking (

	isFinished: (element: Result) -> Boolean,
	isSuccess: (result: Result) -> Boolean = { true }

) : () -> Result = function@ {

	var finishedResult: Result? = null
	// The UI-thread callback writes the result, and this atomic flag tells the polling thread when
	// it is set.
	val hasFinishedResult = AtomicBoolean(false)
	var task: Task = Task.Inactive

	task = doInUiThread {
		task = this@asBlocking { element: Result ->
			if (isFinished(element)) {
				finishedResult = element
				hasFinishedResult.set(true)
			}
		}
	}

	// Poll until a finished result arrives
	try {
		while (!hasFinishedResult.get()) sleep(16)
	} finally {
		if (task.isActive) task.cancel()
	}

	@Suppress("UNCHECKED_CAST")
	val result = finishedResult as Result

	// A finished element rejected by isSuccess is thrown inside a RuntimeException.
	if (isSuccess(result)) {

		return@function result
	} else {

		throw RuntimeException("result: $result")
	}

}

/**
 * The first element delivered is the result.
 */
inline val <Result: Any?> (((Result) -> Unit) -> Task).asBlocking : () -> Result get() {

	return function@ {

		var result: Result? = null
		val isFinished = AtomicBoolean(false)
		var task: Task = Task.Inactive

		task = doInUiThread {
			task = this@asBlocking { element: Result ->
				result = element
				isFinished.set(true)
			}
		}

		try {
			while (!isFinished.get()) sleep(16)
		} finally {
			if (task.isActive) task.cancel()
		}

		@Suppress("UNCHECKED_CAST")
		return@function result as Result
	}

}
