/*
 * Turns a callback-based job into a blocking call by starting it with a callback that records
 * success or failure in a local status, then polling that status until it leaves InProgress, and
 * finally mapping the result.
 */
package ic.design.task.failure.progress.ext

import ic.base.throwables.InconsistentDataException
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.funs.sleep

/**
 * Starts this job and blocks the calling thread until it finishes.
 * Returns the output on success, otherwise the result of [onFailure].
 * Progress updates are ignored.
 */
 fun <Input: Any?, Output: Any?, Failure: Any?, Progress: Any?> JobWithFailureAndProgress<Input, Output, Failure, Progress>.run (
    input: Input,
    onFailure: (failure: Failure) -> Output = { failure -> throw RuntimeException("failure: $failure") }
 ): Output {
    // The callback writes this captured variable while the loop below reads it, possibly from
    // different threads.
    var taskStatus: TaskStatus<Output, Failure> = TaskStatus.InProgress

    start(
        input,
        object : JobCallbackWithFailureAndProgress<Output, Failure, Progress> {
            override fun onSuccess (output: Output) {
                taskStatus = TaskStatus.Success(output)
            }
            override fun onFailure (failure: Failure) {
                taskStatus = TaskStatus.Failure(failure)
            }
            override fun onProgress (progress: Progress) {}
        }
    )

    // Checks roughly every 16 ms; if the job never reports success or failure, this loop does not
    // end.
    while (taskStatus is TaskStatus.InProgress) {
        sleep(16)
    }

    // A captured var cannot be smart-cast, so the when below works on this val copy.
    val finalTaskStatus = taskStatus

    return when (finalTaskStatus) {

        is TaskStatus.Success -> {
            finalTaskStatus.output
        }

        is TaskStatus.Failure -> {
            val failure: Failure = finalTaskStatus.failure
            onFailure(failure)
        }

        else -> {
            throw InconsistentDataException.Error(
                "finalTaskStatus: $finalTaskStatus"
            )
        }

    }

}
