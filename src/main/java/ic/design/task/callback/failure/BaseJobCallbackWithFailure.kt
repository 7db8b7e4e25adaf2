/*
 * Fixes Progress to Any? and turns progress off, so subclasses write only onSuccess, onFailure and
 * onFinish.
 */
package ic.design.task.callback.failure

import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress

/**
 * Takes the outcome once and ignores progress.
 */
abstract class BaseJobCallbackWithFailure <Output, Failure> :
	BaseJobCallbackWithFailureAndProgress<Output, Failure, Any?>(),
	ic.design.task.callback.failure.callback.JobCallbackWithFailure<Output, Failure>
{

	override val isProgressEnabled: Boolean get() = false

	/**
	 * Final and empty: even if a subclass turns progress back on, it reaches nothing.
	 */
	final override fun onProgress (progress: Any?) {}

}
