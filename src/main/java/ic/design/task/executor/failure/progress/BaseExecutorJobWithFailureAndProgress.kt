package ic.design.task.executor.failure.progress

import ic.design.task.Task
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.callback.progress.ProgressCallback
import ic.design.task.executor.ExecutorJobInput
import ic.design.task.executor.progress.ExecutorTask
import ic.design.task.failure.progress.JobWithFailureAndProgress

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

		// ExecutorTask keeps the mutex, the cancel flag and the returned task. A throwable that
		// getFailure turns into a failure reaches the callback as one; any other is rethrown on
		// the callback executor.
		return ExecutorTask(
			executor = input.executor,
			callbackExecutor = input.callbackExecutor,
			run = { progressCallback -> run(input.input, progressCallback) },
			onProgress = { progress -> callback.notifyProgress(progress) },
			onThrown = { throwable ->
				val failure = getFailure(throwable) ?: throw throwable
				callback.notifyFailure(failure)
			},
			onSuccess = { output -> callback.notifySuccess(output) }
		)

	}

	abstract fun getFailure (throwable: Throwable): Failure?

	@Throws(Throwable::class)
	abstract fun run (
		input: Input,
		progressCallback: ProgressCallback <Progress>
	): Output

}
