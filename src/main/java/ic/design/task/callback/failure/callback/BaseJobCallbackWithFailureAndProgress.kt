package ic.design.task.callback.failure.callback

/**
 * Takes the outcome once: after success or failure, later notifications are ignored, and so is
 * progress while [isProgressEnabled] is false.
 */
abstract class BaseJobCallbackWithFailureAndProgress <Output, Failure, Progress> :
	JobCallbackWithFailureAndProgress<Output, Failure, Progress>
{

	open val isProgressEnabled: Boolean get() = true

	@Volatile
	private var isFinished = false

	abstract override fun onFinish()

	final override fun notifySuccess (output: Output) {
		synchronized(this) {
			if (isFinished) return
			isFinished = true
		}
		onFinish()
		onSuccess(output)
	}

	final override fun notifyFailure (failure: Failure) {
		synchronized(this) {
			if (isFinished) return
			isFinished = true
		}
		onFinish()
		onFailure(failure)
	}

	final override fun notifyProgress (progress: Progress) {
		if (isFinished || !isProgressEnabled) return
		onProgress(progress)
	}

}
