/*
 * Running, succeeded with an output, or failed with a failure; Nothing lets the one InProgress fit
 * any type pair.
 */
package ic.design.task.failure.progress.ext

sealed class TaskStatus <out Output, out Failure> {

	object InProgress : TaskStatus<Nothing, Nothing>()

	class Success <out Output> (val output: Output) : TaskStatus<Output, Nothing>()

	class Failure <out Failure> (val failure: Failure) : TaskStatus<Nothing, Failure>()

}
