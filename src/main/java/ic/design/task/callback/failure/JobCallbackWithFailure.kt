/*
 * Lets this package name the progress-free callback interface of the callback subpackage.
 */
package ic.design.task.callback.failure

typealias JobCallbackWithFailure <Output, Failure> =
	ic.design.task.callback.failure.callback.JobCallbackWithFailure<Output, Failure>
