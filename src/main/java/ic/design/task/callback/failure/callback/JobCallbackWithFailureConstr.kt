/*
 * Builds a JobCallbackWithFailure from two lambdas; each notify runs the empty onFinish, then the
 * matching lambda, even after an earlier outcome.
 */
package ic.design.task.callback.failure.callback

inline fun <Output, Failure> JobCallbackWithFailure (
	crossinline onFailure: (Failure) -> Unit,
	crossinline onSuccess: (Output) -> Unit
) : JobCallbackWithFailure<Output, Failure> = object : JobCallbackWithFailure<Output, Failure> {

	override fun onFailure (failure: Failure) = onFailure(failure)

	override fun onSuccess (output: Output) = onSuccess(output)

}
