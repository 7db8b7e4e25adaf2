package ic.design.task.callback.failure.callback

/**
 * Hears how a job goes: progress any number of times, then either success or failure. The notify
 * functions are what a job calls; onFinish runs right before the outcome.
 */
interface JobCallbackWithFailureAndProgress <in Output, in Failure, in Progress> {

	fun onSuccess (output: Output)

	fun onFailure (failure: Failure)

	fun onProgress (progress: Progress)

	fun onFinish() {}

	fun notifySuccess (output: Output) {
		onFinish()
		onSuccess(output)
	}

	fun notifyFailure (failure: Failure) {
		onFinish()
		onFailure(failure)
	}

	fun notifyProgress (progress: Progress) = onProgress(progress)

}
