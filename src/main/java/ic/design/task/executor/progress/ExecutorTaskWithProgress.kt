/*
 * Starts run on the executor with progress reporting and returns a handle for cancelling it. One
 * Mutex and two boolean refs are created here and shared by the progress callback, the executor
 * action and the returned task, so cancelling and callback delivery work on the same state.
 */
package ic.design.task.executor.progress

import ic.design.task.Task
import ic.design.task.callback.progress.ProgressCallback
import ic.ifaces.executor.Executor
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref

fun <Result, Progress> ExecutorTask (
	executor: Executor = defaultTaskExecutor,
	callbackExecutor: Executor = defaultCallbackExecutor,
	run: (progressCallback: ProgressCallback <Progress>) -> Result,
	isProgressEnabled: () -> Boolean = { true },
	onProgress: (Progress) -> Unit,
	onFinish: () -> Unit = {},
	onThrown: (throwable: Throwable) -> Unit = { throw it },
	onSuccess: (Result) -> Unit
): Task? {

	val mutex = Mutex()

	val logger = globalLogger
	val logLevel: LogLevel = LogLevel.Verbose
	// The log line is written while the logger's own mutex is held, and it is tagged with the
	// mutex hash so it can be matched with the cancel lines of the same task.
	if (logger.isLogLevelEnabled(logLevel)) {
		val loggerMutex = (logger as Mutable).mutex
		loggerMutex.seize()
		try {
			logger.implementLog(logLevel, "ExecutorTask", "${mutex.hashCode()} start")
		} finally {
			loggerMutex.release()
		}
	}

	val isCanceled = Ref.BooleanRef()
	val isDispatched = Ref.BooleanRef()

	val executorTaskProgressCallback = ExecutorTaskProgressCallback(
		isProgressEnabled = isProgressEnabled,
		callbackExecutor = callbackExecutor,
		mutex = mutex,
		isCanceled = isCanceled,
		onProgress = onProgress
	)

	val stoppable = executor.execute(
		ExecutorTaskAction(
			run,
			executorTaskProgressCallback,

			callbackExecutor,
			mutex,

			isCanceled,
			isDispatched,

			onFinish,
			onThrown,

			onSuccess
		)
	)

	// If isDispatched is already true when execute returns, null is returned instead of a task.
	return if (isDispatched.element) null
	else ExecutorTaskWithProgressTask(
		debugName = null,
		mutex = mutex,
		isCanceled = isCanceled,
		stoppable = stoppable
	)

}
