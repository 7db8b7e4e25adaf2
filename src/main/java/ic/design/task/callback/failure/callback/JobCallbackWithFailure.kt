package ic.design.task.callback.failure.callback

/**
 * A job callback that ignores progress.
 */
interface JobCallbackWithFailure <in Output, in Failure> : JobCallbackWithFailureAndProgress<Output, Failure, Any?> {

	override fun onProgress (progress: Any?) {}

}
