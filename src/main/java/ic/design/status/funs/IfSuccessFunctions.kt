/*
 * Builders for status steps: two wrap lambdas into IfSuccess instances, one with a caller-given
 * catch and one using asStandardFailure, and a third runs a task-producing step only on success.
 */
@file:JvmName("IfSuccessKt")

package ic.design.status.funs

import ic.base.throwables.ext.asStandardFailure
import ic.design.status.Status
import ic.design.status.failure.StandardFailure
import ic.design.task.Task
import ic.design.task.atonce.AtOnce
import ic.design.task.funs.pipe.PipeScope

fun <Arg, Result, Failure> IfSuccess (
	`catch`: (Exception) -> Failure,
	ifSuccess: (Arg) -> Result
) : IfSuccess<Arg, Result, Failure> {

	return object : IfSuccess<Arg, Result, Failure>(){

		override fun ifSuccess (argument: Arg): Result = ifSuccess(argument)

		override fun `catch` (exception: Exception): Failure = `catch`(exception)

	}

}


/**
 * On success the task factory that ifSuccess returns is handed back untouched, while other
 * statuses are wrapped in AtOnce instead, and the PipeScope receiver goes unused.
 */
fun <ArgValue, Failure, ResultValue> IfSuccessOrFailAtOnce (
	ifSuccess: (ArgValue) -> (andThen: (Status<ResultValue, Failure>) -> Any?) -> Task
): PipeScope.(argStatus: Status<ArgValue, Failure>) -> (
	andThen: (Status<ResultValue, Failure>) -> Any?
) -> Task {
	return { argStatus ->
		when (argStatus) {

			is Status.InProgress -> AtOnce(argStatus)

			is Status.Failed -> AtOnce(argStatus)

			is Status.Success -> {
				ifSuccess(argStatus.value)
			}

		}
	}
}


/**
 * Inline with crossinline so that the anonymous object can capture the lambda.
 */
inline fun <Arg, Result> IfSuccess (
	crossinline ifSuccess: (Arg) -> Result
) : IfSuccess<Arg, Result, StandardFailure> {

	return object : IfSuccess<Arg, Result, StandardFailure>(){

		override fun ifSuccess (argument: Arg): Result = ifSuccess(argument)

		override fun `catch` (exception: Exception) = exception.asStandardFailure

	}

}
