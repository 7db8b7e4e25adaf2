package ic.design.task.executor.failure.progress

import ic.design.task.Task
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.callback.progress.ProgressCallback
import ic.design.task.executor.ExecutorJobInput
import ic.design.task.executor.progress.ExecutorTaskWithProgressTask
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.ifaces.executor.Executor
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref

abstract class BaseExecutorJobWithFailureAndProgress <
		Input,
		Output,
		Failure,
		Progress
>: JobWithFailureAndProgress <
		ExecutorJobInput <Input>,
		Output,
		Failure,
		Progress
> {

	override fun start(
		input: ExecutorJobInput <Input>,
		callback: JobCallbackWithFailureAndProgress <Output, Failure, Progress>
	): Task? {

		val executor: Executor = input.executor
		val callbackExecutor: Executor = input.callbackExecutor

		// One mutex per start call, shared by the callback, the action and the returned task. Its
		// hash code tags this job's log lines so start and cancel entries can be matched.
		val mutex = Mutex()

		val logger = globalLogger
		val logLevel: LogLevel = LogLevel.Verbose
		if (logger.isLogLevelEnabled(logLevel)) {
			val loggerMutex = (logger as Mutable).mutex
			loggerMutex.seize()
			try {
				logger.implementLog(logLevel, "ExecutorTask", "${mutex.hashCode()} start")
			} finally {
				loggerMutex.release()
			}
		}

		// Boxed flags so the action and the returned task read and write the same values.
		val isCanceled = Ref.BooleanRef()
		val isDispatched = Ref.BooleanRef()

		val startExecutorTaskCallback = StartExecutorTaskCallback(
			callbackExecutor = callbackExecutor,
			mutex = mutex,
			isCanceled = isCanceled,
			callback = callback
		)

		val stoppable = executor.execute(
			StartExecutorTaskAction(
				startExecutorTaskCallback,
				callbackExecutor,
				mutex,
				isCanceled,
				isDispatched,
				this@BaseExecutorJobWithFailureAndProgress,
				input,
				callback,
				this@BaseExecutorJobWithFailureAndProgress,
				callback
			)
		)

		// Checked after execute returns. If the action has already set isDispatched, null is
		// returned instead of a cancellable task.
		return if (isDispatched.element) null
		else ExecutorTaskWithProgressTask(
			debugName = null,
			mutex = mutex,
			isCanceled = isCanceled,
			stoppable = stoppable
		)

	}

	abstract fun getFailure (throwable: Throwable): Failure?

	@Throws(Throwable::class)
	abstract fun run (
		input: Input,
		progressCallback: ProgressCallback <Progress>
	): Output

}
