/*
 * Chains two jobs so that the second one starts only after the first succeeds, and returns one
 * Task that stands for whichever job is running. Both overloads follow one pattern. A local Mutex
 * guards a task variable, which holds the current job's Task, and an isCanceled flag, and each
 * callback takes that lock before reading or clearing them. A failure of the first job ends the
 * pipe; its success starts the second job from inside the first job's success callback. On a final
 * outcome the caller's onFinish runs first, then the matching failure or success handler, unless
 * cancel() came earlier, in which case neither runs.
 */
package ic.design.task.operations

import ic.design.task.Task
import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.mutex.Mutex

/**
 * General form: getInput2 turns the first job's output into the second job's input, and each job's
 * failure goes to its own handler. Returns null if task is still null after start-up; otherwise it
 * returns a Task wrapping the shared state.
 */
fun <
    FirstJobInput,
    FirstJobOutput,
    FirstJobFailure,
    SecondJobInput,
    SecondJobOutput,
    SecondJobFailure
> startJobsInPipe(
    input1: FirstJobInput,
    job1: JobWithFailureAndProgress<
        FirstJobInput, FirstJobOutput, FirstJobFailure, Unit
    >,
    onFailure1: (FirstJobFailure) -> Unit,
    getInput2: (FirstJobOutput) -> SecondJobInput,
    job2: JobWithFailureAndProgress<
        SecondJobInput, SecondJobOutput, SecondJobFailure, Unit
    >,
    onFailure2: (SecondJobFailure) -> Unit,
    onFinish: () -> Unit = { },
    onSuccess: (SecondJobOutput) -> Unit
): Task? {

    // Holds the first job's Task until that job's success callback replaces it with the second
    // job's. It becomes null once a final outcome arrives. The isActive getter reads it without
    // the lock; every other read and write here holds the lock.
    var task: Task? = null

    val lock = Mutex()
    // Set only by cancel(). Once it is true, the callbacks return early and none of the caller's
    // handlers are invoked.
    var isCanceled = false

    // The lock is held for the whole start-up. A callback arriving on another thread while
    // job1.start is still running therefore waits until firstTask has been stored and the wrapper
    // built.
    lock.seize()
    try {

        val firstTask = job1.start(
            input = input1,
            callback = object : BaseJobCallbackWithFailureAndProgress<
                FirstJobOutput, FirstJobFailure, Unit
            >() {
                // Progress is switched off and its reports are dropped, so the pipe passes on only
                // outcomes.
                override val isProgressEnabled : Boolean get() = false
                override fun onProgress(value: Unit) {}
                // The job's own finish notice is ignored. The caller's onFinish is invoked by the
                // failure and success paths instead.
                override fun onFinish() {}

                override fun onFailure(failure: FirstJobFailure) {
                    // Clearing task under the lock means a later cancel() finds null and has
                    // nothing to cancel.
                    lock.seize()
                    try {
                        task = null
                        if (isCanceled) {
                            return
                        }
                    } finally {
                        lock.release()
                    }

                    // Invoked after the lock is released, so the caller's handlers run without it
                    // held. onFinish comes before the outcome handler.
                    onFinish.invoke()
                    onFailure1(failure)
                }
                override fun onSuccess(firstJobOutput: FirstJobOutput) {

                    // The lock stays held while job2 is started, so cancel() cannot run between
                    // the isCanceled check and the assignment of job2's Task. It either takes
                    // effect before the check, and job2 is never started, or it finds job2's Task
                    // to cancel. Job2's own callbacks also wait on this lock until the assignment
                    // is done.
                    lock.seize()
                    try {
                        if (isCanceled) return
                        // If job2.start returns null, task becomes null, and the wrapper then
                        // reports isActive as false.
                        task = job2.start(
                            input = getInput2(firstJobOutput),
                            callback = object : BaseJobCallbackWithFailureAndProgress<
                                SecondJobOutput, SecondJobFailure, Unit
                            >() {
                                override val isProgressEnabled : Boolean get() = false
                                override fun onProgress(value: Unit) {}
                                override fun onFinish() {}

                                override fun onFailure(secondJobFailure: SecondJobFailure) {
                                    lock.seize()
                                    try {
                                        task = null
                                        if (isCanceled) {
                                            return
                                        }
                                    } finally {
                                        lock.release()
                                    }

                                    onFinish.invoke()
                                    onFailure2(secondJobFailure)
                                }
                                override fun onSuccess(secondJobOutput: SecondJobOutput) {
                                    lock.seize()
                                    try {
                                        task = null
                                        if (isCanceled) {
                                            return
                                        }
                                    } finally {
                                        lock.release()
                                    }

                                    onFinish.invoke()
                                    onSuccess.invoke(secondJobOutput)
                                }
                            }
                        )
                    } finally {
                        lock.release()
                    }
                }
            }
        )

        // A null firstTask leaves task as whatever the first job's callbacks stored during
        // start-up; a non-null one replaces it. If both are null, the function returns null.
        if (firstTask != null) task = firstTask
        if (task == null) return null

        return object : Task {
            // Active while not canceled and the job currently running is active
            override val isActive: Boolean get() = !isCanceled && (task?.isActive ?: false)
            // Marks the pipe as canceled and cancels whichever job is currently running
            override fun cancel() {
                // cancel() takes the same lock as the callbacks, so setting the flag and
                // cancelling the current job are not interleaved with a callback's check or
                // assignment.
                lock.seize()
                try {
                    isCanceled = true
                    task?.cancel()
                } finally {
                    lock.release()
                }
            }
        }

    } finally {
        // Released on every exit, including the null return, which lets any waiting callbacks
        // proceed.
        lock.release()
    }
}

/**
 * Variant for a first job that carries no output or failure data. Its failure handler takes no
 * argument, and the second job is started with Unit as input instead of a value from getInput2.
 * The locking, cancellation and callback order match the general form.
 */
fun <
    FirstJobInput,
    SecondJobOutput,
    SecondJobFailure
> startJobsInPipe(
    firstJobInput: FirstJobInput,
    firstJob: JobWithFailureAndProgress<
        FirstJobInput, Unit, Unit, Unit
    >,
    onFirstJobFailure: () -> Unit,
    secondJob: JobWithFailureAndProgress<
        Unit, SecondJobOutput, SecondJobFailure, Unit
    >,
    onSecondJobFailure: (SecondJobFailure) -> Unit,
    onFinish: () -> Unit = { },
    onSuccess: (SecondJobOutput) -> Unit
): Task? {

    var task: Task? = null

    val lock = Mutex()
    var isCanceled = false

    lock.seize()
    try {

        val firstTask = firstJob.start(
            input = firstJobInput,
            callback = object : BaseJobCallbackWithFailureAndProgress<
                Unit, Unit, Unit
            >() {
                override val isProgressEnabled : Boolean get() = false
                override fun onProgress(value: Unit) {}
                override fun onFinish() {}

                override fun onFailure(failure: Unit) {

                    lock.seize()
                    try {
                        task = null
                        if (isCanceled) {
                            return
                        }
                    } finally {
                        lock.release()
                    }

                    onFinish.invoke()
                    onFirstJobFailure()
                }
                // Same locked start of the second job as in the general form. The first job's Unit
                // output is discarded.
                override fun onSuccess(firstJobOutput: Unit) {
                    lock.seize()
                    try {
                        if (isCanceled) return
                        task = secondJob.start(
                            input = Unit,
                            callback = object : BaseJobCallbackWithFailureAndProgress<
                                SecondJobOutput, SecondJobFailure, Unit
                            >() {
                                override val isProgressEnabled : Boolean get() = false
                                override fun onProgress(value: Unit) {}
                                override fun onFinish() {}

                                override fun onFailure(secondJobFailure: SecondJobFailure) {
                                    lock.seize()
                                    try {
                                        task = null
                                        if (isCanceled) {
                                            return
                                        }
                                    } finally {
                                        lock.release()
                                    }

                                    onFinish.invoke()
                                    onSecondJobFailure(secondJobFailure)
                                }
                                override fun onSuccess(secondJobOutput: SecondJobOutput) {
                                    lock.seize()
                                    try {
                                        task = null
                                        if (isCanceled) {
                                            return
                                        }
                                    } finally {
                                        lock.release()
                                    }

                                    onFinish.invoke()
                                    onSuccess.invoke(secondJobOutput)
                                }
                            }
                        )
                    } finally {
                        lock.release()
                    }
                }
            }
        )

        // As above: a null firstTask keeps any Task the callbacks stored during start-up, and if
        // task is still null, the function returns null.
        if (firstTask != null) task = firstTask
        if (task == null) return null

        return object : Task {
            // Active while not canceled and the job currently running is active
            override val isActive: Boolean get() = !isCanceled && (task?.isActive ?: false)
            // Marks the pipe as canceled and cancels whichever job is currently running
            override fun cancel() {
                lock.seize()
                try {
                    isCanceled = true
                    task?.cancel()
                } finally {
                    lock.release()
                }
            }
        }

    } finally {
        lock.release()
    }
}
