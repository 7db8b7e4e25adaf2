/*
 * An outcome is either in progress or finished as a success value or a failure, and out variance
 * with Nothing lets the shared cases fit any type.
 */
package ic.design.status

sealed interface Status <out Success, out Failure> {

	object InProgress : Status<Nothing, Nothing>

	sealed interface Finished <out Success, out Failure> : Status<Success, Failure>

	data class Success <Success> (
		val value: Success
	) : Finished<Success, Nothing>

	data class Failed <Failure> (
		val failure: Failure
	) : Finished<Nothing, Failure>

}
