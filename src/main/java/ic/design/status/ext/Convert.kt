/*
 * Maps a success value and turns a thrown exception into a failure through catch, which rethrows
 * by default, while in-progress and failed statuses pass through as they are.
 */
package ic.design.status.ext

import ic.design.status.Status

fun <SourceValue, ResultValue, Failure> Status<SourceValue, Failure>.convert (
	`catch`: (Exception) -> Failure = { throw it },
	ifSuccess: (SourceValue) -> ResultValue
) : Status<ResultValue, Failure> = when (this) {
	is Status.Success -> try {
		Status.Success(ifSuccess(this.value))
	} catch (e: Exception) {
		Status.Failed(`catch`(e))
	}
	is Status.InProgress -> this
	is Status.Failed -> this
}
