/*
 * Builds a progress-free callback from two lambdas by forwarding to the same-named builder in the
 * callback subpackage.
 */
package ic.design.task.callback.failure

inline fun <Output, Failure> JobCallbackWithFailure (
	crossinline onFailure: (Failure) -> Unit,
	crossinline onSuccess: (Output) -> Unit
) : JobCallbackWithFailure<Output, Failure> =
	ic.design.task.callback.failure.callback.JobCallbackWithFailure(onFailure = onFailure, onSuccess = onSuccess)
