/*
 * Template for a status step: subclasses supply the success mapping and the exception-to-failure
 * conversion, and the final invoke passes InProgress and Failed through unchanged.
 */
package ic.design.status.funs

import ic.design.status.Status

abstract class IfSuccess <Arg, Result, Failure> : (Status<Arg, Failure>) -> Status<Result, Failure> {

	protected abstract fun ifSuccess (argument: Arg) : Result

	protected abstract fun `catch` (exception: Exception) : Failure

	final override fun invoke (argStatus: Status<Arg, Failure>) : Status<Result, Failure> {
		return when (argStatus) {
			is Status.InProgress -> argStatus
			is Status.Failed -> argStatus
			is Status.Success -> try {
				// Only Exception is caught, so an Error thrown by ifSuccess still propagates.
				Status.Success(this.ifSuccess(argStatus.value))
			} catch (e: Exception) {
				Status.Failed(this.`catch`(e))
			}
		}
	}

}
