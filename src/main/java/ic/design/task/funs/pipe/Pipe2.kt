/*
 * Chains two callback-style jobs. Each value the first job emits builds and starts a new second
 * job and cancels the previous one. Values from the second jobs reach the effect through a single
 * ChangesOnlyEffect wrapper. The returned Task is active while either job is, and cancelling it
 * cancels both.
 */
package ic.design.task.funs.pipe

import ic.design.task.Task
import ic.funs.effect.ChangesOnlyEffect
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun <FirstValue, SecondValue> Pipe (
	firstJob: ((FirstValue) -> Any?) -> Task,
	getSecondJob: PipeScope.(firstValue: FirstValue) -> ((SecondValue) -> Any?) -> Task,
	debugName: String? = null,
): ((SecondValue) -> Any?) -> Task = { effect: (SecondValue) -> Any? ->
	createPipeTask(firstJob, debugName, getSecondJob, effect)
}

private fun <FirstValue, SecondValue> createPipeTask (
	firstJob: ((FirstValue) -> Any?) -> Task,
	debugName: String? = null,
	getSecondJob: PipeScope.(firstValue: FirstValue) -> ((SecondValue) -> Any?) -> Task,
	effect: (SecondValue) -> Any?
): Task {

	val effect = ChangesOnlyEffect(
		effect
	)

	var firstTask: Task? = null
	var secondTask: Task = Task.Inactive
	var isAnyFirstValue = false
	val firstValuesBuffer = DefaultEditableList<FirstValue>()

	fun processFirstValue (firstValue: FirstValue) {
		// For example, suppose a job emits A and B synchronously and returns an inactive task.
		// Both values are buffered, so A gets isFirst true and B gets isFirst false, and both get
		// isLast true. Values that arrive while the first job is still active get isLast false.
		val pipeScope = PipeScope(
			isFirst = !isAnyFirstValue,
			isLast = !firstTask!!.isActive
		)
		isAnyFirstValue = true
		// Only one second job runs at a time, and the newest first value replaces the older one.
		if (secondTask.isActive) secondTask.cancel()
		secondTask =
			getSecondJob(pipeScope, firstValue).invoke { value ->
				if (debugName != null) logTaskDebug { "effect $value" }
				effect(value)
			}
	}

	// Values emitted before firstJob has returned its task are buffered and processed afterwards
	firstTask = firstJob { firstValue ->
		if (firstTask == null) {
			firstValuesBuffer.add(firstValue)
		} else {
			processFirstValue(firstValue)
		}
	}

	// This is read after firstJob has returned, so firstTask is set from here on and later values
	// bypass the buffer.
	val firstValuesCount = firstValuesBuffer.length
	for (index in 0L until firstValuesCount) {
		processFirstValue(firstValuesBuffer.get(index))
	}

	return object : Task {
		override val isActive : Boolean get() {
			// The !! holds because firstTask is assigned before this object is built.
			val isActive = firstTask!!.isActive || secondTask.isActive
			if (debugName != null) logTaskDebug { "$debugName isActive: $isActive" }
			return isActive
		}
		override fun cancel() {
			val first = firstTask!!
			if (first.isActive) first.cancel()
			val second = secondTask
			if (second.isActive) second.cancel()
		}
	}

}

private inline fun logTaskDebug (message: () -> String) {
	val logger = globalLogger
	val level = LogLevel.Debug
	if (logger.isLogLevelEnabled(level)) {
		val text = message()
		val mutex = logger.mutex
		mutex.seize()
		try {
			logger.implementLog(level, "Task", text)
		} finally {
			mutex.release()
		}
	}
}
