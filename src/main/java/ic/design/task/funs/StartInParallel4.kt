/*
 * Runs four asynchronous tasks side by side and joins their results: onSuccess gets all four
 * outputs once every task has succeeded, while the first failure cancels the tasks still running
 * and is the only one reported. The three overloads share one shape. The first takes start
 * functions with a failure handler per task, the second starts jobs with inputs, and the third
 * takes start functions that share one failure type and handler. Each call keeps local state that
 * its callbacks capture: running task handles, finished flags, a failure flag and the outputs. One
 * Mutex guards all of it, and the starter holds that Mutex while launching. onFinish is called
 * right before whichever outcome handler runs, and the returned Task cancels what is still
 * running, or is null when nothing remains.
 */
package ic.design.task.funs

import ic.design.task.Task
import ic.design.task.callback.failure.JobCallbackWithFailure
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.mutex.Mutex

/**
 * The casts of the stored nullable outputs back to the generic output types are unchecked, hence
 * the suppression.
 */
@Suppress("UNCHECKED_CAST")
fun <
    Output1,

    Output2,

    Output3,

    Output4,

    Failure1,

    Failure2,

    Failure3,

    Failure4
>
/**
 * Each startTaskN receives the callback for its task and returns a Task handle used to cancel it;
 * the handle is kept only until that task succeeds or fails.
 */
startInParallel(
    startTask1: (callbackWhenFinished: JobCallbackWithFailureAndProgress<Output1, Failure1, Unit>) -> Task,

    startTask2: (callbackWhenFinished: JobCallbackWithFailureAndProgress<Output2, Failure2, Unit>) -> Task,

    startTask3: (callbackWhenFinished: JobCallbackWithFailureAndProgress<Output3, Failure3, Unit>) -> Task,

    startTask4: (callbackWhenFinished: JobCallbackWithFailureAndProgress<Output4, Failure4, Unit>) -> Task,

    onFinish: () -> Unit,

    onFailure1: (failure: Failure1) -> Unit,

    onFailure2: (failure: Failure2) -> Unit,

    onFailure3: (failure: Failure3) -> Unit,

    onFailure4: (failure: Failure4) -> Unit,

    onSuccess: (output1: Output1, output2: Output2, output3: Output3, output4: Output4) -> Unit
): Task? {
    // Guards every shared variable below, and is held for the whole launch phase, so callbacks
    // that arrive while tasks are being started wait until the handles are recorded.
    val mutex = Mutex()

    // Handles of tasks that may still be running; each is set to null when its task succeeds or
    // fails, so later cancel calls skip it, and all four are read at the end to decide whether a
    // cancel handle is returned.
    var task1: Task? = null
    var task2: Task? = null
    var task3: Task? = null
    var task4: Task? = null

    // Set only on success; a failed task leaves its flag false, so after any failure the
    // all-finished check in the success callbacks can never pass and onSuccess is not called.
    var isTask1Finished = false
    var isTask2Finished = false
    var isTask3Finished = false
    var isTask4Finished = false

    // Set by the first failure, so only that failure calls onFinish and its failure handler.
    var isFailed = false

    // Nullable because each output is unset until its task succeeds; once all four finished flags
    // are true, every one of them has been written.
    var output1: Output1? = null

    var output2: Output2? = null

    var output3: Output3? = null

    var output4: Output4? = null

    // Held across the start calls themselves, not just the assignments, until every task has been
    // launched or skipped.
    mutex.seize()
    try {
        task1 = startTask1(
            JobCallbackWithFailure(
                onFailure = { failure: Failure1 ->
                    // A failed task cancels the others
                    var isFirstFailure = false
                    mutex.seize()
                    try {
                        // Only the callback that flips isFailed from false reports; a later
                        // failure from another task still cancels the rest but calls no handler.
                        isFirstFailure = !isFailed
                        isFailed = true
                        // This task is done, so its handle is dropped; the cancel calls here and
                        // in the returned Task then reach only tasks that may still be running.
                        task1 = null
                        task2?.cancel()
                        task3?.cancel()
                        task4?.cancel()
                    }
                    finally {
                        mutex.release()
                    }
                    if (isFirstFailure) {
                        // Runs after the mutex is released, so user handlers never execute while
                        // the lock is held.
                        onFinish()
                        onFailure1(failure)
                    }
                },
                onSuccess = { output: Output1 ->
                    var areAllTasksFinished = false
                    mutex.seize()
                    try {
                        // Output, handle and flag change together under the lock, so only the last
                        // success sees the other three flags already set.
                        output1 = output
                        task1 = null
                        isTask1Finished = true
                        // Example: tasks succeed in order 3, 1, 4, 2; the callbacks of tasks 3, 1
                        // and 4 each find a false flag, and only task 2's callback finds flags 1,
                        // 3 and 4 true and goes on to report.
                        areAllTasksFinished = isTask2Finished && isTask3Finished && isTask4Finished
                    }
                    finally {
                        mutex.release()
                    }
                    if (areAllTasksFinished) {
                        onFinish()
                        // The outputs are read after the lock is released; the casts only restore
                        // the declared types, and a null output passes through unchanged when that
                        // output type is nullable.
                        onSuccess(output1 as Output1, output2 as Output2, output3 as Output3, output4 as Output4)
                    }
                }
            )
        )
        // A later task is launched only while no failure has been recorded; once isFailed is set,
        // its handle stays null and its start function is never called.
        if (!isFailed) task2 = startTask2(
            JobCallbackWithFailure(
                onFailure = { failure: Failure2 ->
                    var isFirstFailure = false
                    mutex.seize()
                    try {
                        isFirstFailure = !isFailed
                        isFailed = true
                        task2 = null
                        task1?.cancel()
                        task3?.cancel()
                        task4?.cancel()
                    }
                    finally {
                        mutex.release()
                    }
                    if (isFirstFailure) {
                        onFinish()
                        onFailure2(failure)
                    }
                },
                onSuccess = { output: Output2 ->
                    var areAllTasksFinished = false
                    mutex.seize()
                    try {
                        output2 = output
                        task2 = null
                        isTask2Finished = true
                        areAllTasksFinished = isTask1Finished && isTask3Finished && isTask4Finished
                    }
                    finally {
                        mutex.release()
                    }
                    if (areAllTasksFinished) {
                        onFinish()
                        onSuccess(output1 as Output1, output2 as Output2, output3 as Output3, output4 as Output4)
                    }
                }
            )
        )
        // Skipped under the same rule as the second task; its failure callback cancels tasks 1, 2
        // and 4.
        if (!isFailed) task3 = startTask3(
            JobCallbackWithFailure(
                onFailure = { failure: Failure3 ->
                    var isFirstFailure = false
                    mutex.seize()
                    try {
                        isFirstFailure = !isFailed
                        isFailed = true
                        task3 = null
                        task1?.cancel()
                        task2?.cancel()
                        task4?.cancel()
                    }
                    finally {
                        mutex.release()
                    }
                    if (isFirstFailure) {
                        onFinish()
                        onFailure3(failure)
                    }
                },
                onSuccess = { output: Output3 ->
                    var areAllTasksFinished = false
                    mutex.seize()
                    try {
                        output3 = output
                        task3 = null
                        isTask3Finished = true
                        areAllTasksFinished = isTask1Finished && isTask2Finished && isTask4Finished
                    }
                    finally {
                        mutex.release()
                    }
                    if (areAllTasksFinished) {
                        onFinish()
                        onSuccess(output1 as Output1, output2 as Output2, output3 as Output3, output4 as Output4)
                    }
                }
            )
        )
        // The last task is skipped the same way; its failure callback cancels tasks 1, 2 and 3.
        if (!isFailed) task4 = startTask4(
            JobCallbackWithFailure(
                onFailure = { failure: Failure4 ->
                    var isFirstFailure = false
                    mutex.seize()
                    try {
                        isFirstFailure = !isFailed
                        isFailed = true
                        task4 = null
                        task1?.cancel()
                        task2?.cancel()
                        task3?.cancel()
                    }
                    finally {
                        mutex.release()
                    }
                    if (isFirstFailure) {
                        onFinish()
                        onFailure4(failure)
                    }
                },
                onSuccess = { output: Output4 ->
                    var areAllTasksFinished = false
                    mutex.seize()
                    try {
                        output4 = output
                        task4 = null
                        isTask4Finished = true
                        areAllTasksFinished = isTask1Finished && isTask2Finished && isTask3Finished
                    }
                    finally {
                        mutex.release()
                    }
                    if (areAllTasksFinished) {
                        onFinish()
                        onSuccess(output1 as Output1, output2 as Output2, output3 as Output3, output4 as Output4)
                    }
                }
            )
        )
    }
    finally {
        // Released in finally so a start function that throws does not leave the mutex held; the
        // exception then propagates and no Task is returned.
        mutex.release()
    }

    // Read after the lock is released, so callbacks may already have cleared some handles; when
    // none is left there is nothing to cancel.
    val allTasksAreNull: Boolean =
        task1 == null
                &&
        task2 == null
                &&
        task3 == null
                &&
        task4 == null
    // Null tells the caller there is no running work to cancel.
    if (allTasksAreNull) return null

    // Cancels whatever tasks are still recorded; it neither sets isFailed nor calls onFinish or
    // any outcome handler itself.
    return Task {
        // Taken so a finishing task cannot null its handle while the handles are being cancelled.
        mutex.seize()
        try {
            task1?.cancel()
            task2?.cancel()
            task3?.cancel()
            task4?.cancel()
        }
        finally {
            mutex.release()
        }
    }
}

/**
 * Same suppression as above, for the casts of the stored outputs.
 */
@Suppress("UNCHECKED_CAST")
fun <
    Input1,

    Input2,

    Input3,

    Input4,

    Output1,

    Output2,

    Output3,

    Output4,

    Failure1,

    Failure2,

    Failure3,

    Failure4
>
/**
 * Same coordination as the first overload, except that each task comes from a job and its input,
 * started through the job's start method with the matching callback.
 */
startInParallel(
    job1: JobWithFailureAndProgress<Input1, Output1, Failure1, Unit>,

    job2: JobWithFailureAndProgress<Input2, Output2, Failure2, Unit>,

    job3: JobWithFailureAndProgress<Input3, Output3, Failure3, Unit>,

    job4: JobWithFailureAndProgress<Input4, Output4, Failure4, Unit>,

    input1: Input1,

    input2: Input2,

    input3: Input3,

    input4: Input4,

    onFinish: () -> Unit,

    onFailure1: (failure: Failure1) -> Unit,

    onFailure2: (failure: Failure2) -> Unit,

    onFailure3: (failure: Failure3) -> Unit,

    onFailure4: (failure: Failure4) -> Unit,

    onSuccess: (output1: Output1, output2: Output2, output3: Output3, output4: Output4) -> Unit
): Task? {
    // One mutex per call, shared by all eight callbacks and by the returned Task.
    val mutex = Mutex()

    var task1: Task? = null
    var task2: Task? = null
    var task3: Task? = null
    var task4: Task? = null

    var isTask1Finished = false
    var isTask2Finished = false
    var isTask3Finished = false
    var isTask4Finished = false

    // First-failure flag as in the first overload: set by whichever failure arrives first, and
    // read to skip launching the later jobs.
    var isFailed = false

    var output1: Output1? = null

    var output2: Output2? = null

    var output3: Output3? = null

    var output4: Output4? = null

    // Locked across all four job starts, as in the first overload.
    mutex.seize()
    try {
        // The input is passed by name and the callback positionally; the handle is recorded only
        // after start returns.
        task1 = job1.start(
            input = input1,
            JobCallbackWithFailure(
                onFailure = { failure: Failure1 ->
                    // A failed task cancels the others
                    var isFirstFailure = false
                    mutex.seize()
                    try {
                        isFirstFailure = !isFailed
                        isFailed = true
                        // Clearing the failed job's handle keeps later failures and the returned
                        // Task from cancelling it.
                        task1 = null
                        task2?.cancel()
                        task3?.cancel()
                        task4?.cancel()
                    }
                    finally {
                        mutex.release()
                    }
                    if (isFirstFailure) {
                        // onFinish precedes the per-job failure handler, the same order as on the
                        // success path.
                        onFinish()
                        onFailure1(failure)
                    }
                },
                onSuccess = { output: Output1 ->
                    var areAllTasksFinished = false
                    mutex.seize()
                    try {
                        output1 = output
                        task1 = null
                        isTask1Finished = true
                        // Worked case: if jobs 1, 2 and 4 succeed and job 3 fails, flag 3 stays
                        // false, so none of these checks passes and only onFailure3 is called.
                        areAllTasksFinished = isTask2Finished && isTask3Finished && isTask4Finished
                    }
                    finally {
                        mutex.release()
                    }
                    if (areAllTasksFinished) {
                        onFinish()
                        // Reached at most once per call, by the last job to succeed.
                        onSuccess(output1 as Output1, output2 as Output2, output3 as Output3, output4 as Output4)
                    }
                }
            )
        )
        // The second job is started only if no failure has been recorded yet.
        if (!isFailed) task2 = job2.start(
            input = input2,
            JobCallbackWithFailure(
                onFailure = { failure: Failure2 ->
                    var isFirstFailure = false
                    mutex.seize()
                    try {
                        isFirstFailure = !isFailed
                        isFailed = true
                        task2 = null
                        task1?.cancel()
                        task3?.cancel()
                        task4?.cancel()
                    }
                    finally {
                        mutex.release()
                    }
                    if (isFirstFailure) {
                        onFinish()
                        onFailure2(failure)
                    }
                },
                onSuccess = { output: Output2 ->
                    var areAllTasksFinished = false
                    mutex.seize()
                    try {
                        output2 = output
                        task2 = null
                        isTask2Finished = true
                        areAllTasksFinished = isTask1Finished && isTask3Finished && isTask4Finished
                    }
                    finally {
                        mutex.release()
                    }
                    if (areAllTasksFinished) {
                        onFinish()
                        onSuccess(output1 as Output1, output2 as Output2, output3 as Output3, output4 as Output4)
                    }
                }
            )
        )
        if (!isFailed) task3 = job3.start(
            input = input3,
            JobCallbackWithFailure(
                onFailure = { failure: Failure3 ->
                    var isFirstFailure = false
                    mutex.seize()
                    try {
                        isFirstFailure = !isFailed
                        isFailed = true
                        task3 = null
                        task1?.cancel()
                        task2?.cancel()
                        task4?.cancel()
                    }
                    finally {
                        mutex.release()
                    }
                    if (isFirstFailure) {
                        onFinish()
                        onFailure3(failure)
                    }
                },
                onSuccess = { output: Output3 ->
                    var areAllTasksFinished = false
                    mutex.seize()
                    try {
                        output3 = output
                        task3 = null
                        isTask3Finished = true
                        areAllTasksFinished = isTask1Finished && isTask2Finished && isTask4Finished
                    }
                    finally {
                        mutex.release()
                    }
                    if (areAllTasksFinished) {
                        onFinish()
                        onSuccess(output1 as Output1, output2 as Output2, output3 as Output3, output4 as Output4)
                    }
                }
            )
        )
        // The fourth job is skipped like the others once a failure is recorded.
        if (!isFailed) task4 = job4.start(
            input = input4,
            JobCallbackWithFailure(
                onFailure = { failure: Failure4 ->
                    var isFirstFailure = false
                    mutex.seize()
                    try {
                        isFirstFailure = !isFailed
                        isFailed = true
                        task4 = null
                        task1?.cancel()
                        task2?.cancel()
                        task3?.cancel()
                    }
                    finally {
                        mutex.release()
                    }
                    if (isFirstFailure) {
                        onFinish()
                        onFailure4(failure)
                    }
                },
                onSuccess = { output: Output4 ->
                    var areAllTasksFinished = false
                    mutex.seize()
                    try {
                        output4 = output
                        task4 = null
                        isTask4Finished = true
                        areAllTasksFinished = isTask1Finished && isTask2Finished && isTask3Finished
                    }
                    finally {
                        mutex.release()
                    }
                    if (areAllTasksFinished) {
                        onFinish()
                        onSuccess(output1 as Output1, output2 as Output2, output3 as Output3, output4 as Output4)
                    }
                }
            )
        )
    }
    finally {
        // Released even if a job's start throws, so the callbacks are never left waiting on the
        // lock.
        mutex.release()
    }

    // A job handle is null here if it was never started or if its callback has already cleared it.
    val allTasksAreNull: Boolean =
        task1 == null
                &&
        task2 == null
                &&
        task3 == null
                &&
        task4 == null
    // Null when no job remains to cancel.
    if (allTasksAreNull) return null

    // Cancels the remaining jobs under the lock, without calling any of the handlers.
    return Task {
        mutex.seize()
        try {
            task1?.cancel()
            task2?.cancel()
            task3?.cancel()
            task4?.cancel()
        }
        finally {
            mutex.release()
        }
    }
}

/**
 * Same suppression, for the casts of the stored outputs.
 */
@Suppress("UNCHECKED_CAST")
fun <
    Output1,

    Output2,

    Output3,

    Output4,

    Failure
>
/**
 * Variant in which all four tasks share one Failure type and a single onFailure handler; whichever
 * task fails first supplies the failure.
 */
startInParallel(
    startTask1: (callbackWhenFinished: JobCallbackWithFailureAndProgress<Output1, Failure, Unit>) -> Task,

    startTask2: (callbackWhenFinished: JobCallbackWithFailureAndProgress<Output2, Failure, Unit>) -> Task,

    startTask3: (callbackWhenFinished: JobCallbackWithFailureAndProgress<Output3, Failure, Unit>) -> Task,

    startTask4: (callbackWhenFinished: JobCallbackWithFailureAndProgress<Output4, Failure, Unit>) -> Task,

    onFinish: () -> Unit,

    onFailure: (failure: Failure) -> Unit,

    onSuccess: (output1: Output1, output2: Output2, output3: Output3, output4: Output4) -> Unit
): Task? {
    // Shared by every callback of this call and by the returned Task.
    val mutex = Mutex()

    var task1: Task? = null
    var task2: Task? = null
    var task3: Task? = null
    var task4: Task? = null

    var isTask1Finished = false
    var isTask2Finished = false
    var isTask3Finished = false
    var isTask4Finished = false

    // With one shared handler, this flag is what keeps onFailure to a single call even when
    // several tasks fail.
    var isFailed = false

    var output1: Output1? = null

    var output2: Output2? = null

    var output3: Output3? = null

    var output4: Output4? = null

    mutex.seize()
    try {
        // As in the first overload, the callback runs under the lock, and the handle is stored
        // only after startTask1 returns.
        task1 = startTask1(
            JobCallbackWithFailure(
                onFailure = { failure: Failure ->
                    // A failed task cancels the others
                    var isFirstFailure = false
                    mutex.seize()
                    try {
                        // The test and the set happen under the same lock, so two tasks failing at
                        // once cannot both see isFailed false.
                        isFirstFailure = !isFailed
                        isFailed = true
                        task1 = null
                        task2?.cancel()
                        task3?.cancel()
                        task4?.cancel()
                    }
                    finally {
                        mutex.release()
                    }
                    if (isFirstFailure) {
                        // onFinish runs before the shared failure handler, outside the lock.
                        onFinish()
                        // The failure passed on carries no indication of which of the four tasks
                        // produced it.
                        onFailure(failure)
                    }
                },
                onSuccess = { output: Output1 ->
                    var areAllTasksFinished = false
                    mutex.seize()
                    try {
                        // Recorded under the lock together with the finished flag, so the last
                        // success sees all four outputs.
                        output1 = output
                        task1 = null
                        isTask1Finished = true
                        // True only for the last of the four successes, and never after any task
                        // has failed, since a failed task's flag stays false.
                        areAllTasksFinished = isTask2Finished && isTask3Finished && isTask4Finished
                    }
                    finally {
                        mutex.release()
                    }
                    if (areAllTasksFinished) {
                        onFinish()
                        // Both onFinish and onSuccess run once, in that order, after the last
                        // success.
                        onSuccess(output1 as Output1, output2 as Output2, output3 as Output3, output4 as Output4)
                    }
                }
            )
        )
        // Later tasks are launched only while no failure has been recorded.
        if (!isFailed) task2 = startTask2(
            JobCallbackWithFailure(
                onFailure = { failure: Failure ->
                    var isFirstFailure = false
                    mutex.seize()
                    try {
                        isFirstFailure = !isFailed
                        isFailed = true
                        task2 = null
                        task1?.cancel()
                        task3?.cancel()
                        task4?.cancel()
                    }
                    finally {
                        mutex.release()
                    }
                    if (isFirstFailure) {
                        onFinish()
                        onFailure(failure)
                    }
                },
                onSuccess = { output: Output2 ->
                    var areAllTasksFinished = false
                    mutex.seize()
                    try {
                        output2 = output
                        task2 = null
                        isTask2Finished = true
                        areAllTasksFinished = isTask1Finished && isTask3Finished && isTask4Finished
                    }
                    finally {
                        mutex.release()
                    }
                    if (areAllTasksFinished) {
                        onFinish()
                        onSuccess(output1 as Output1, output2 as Output2, output3 as Output3, output4 as Output4)
                    }
                }
            )
        )
        if (!isFailed) task3 = startTask3(
            JobCallbackWithFailure(
                onFailure = { failure: Failure ->
                    var isFirstFailure = false
                    mutex.seize()
                    try {
                        isFirstFailure = !isFailed
                        isFailed = true
                        task3 = null
                        task1?.cancel()
                        task2?.cancel()
                        task4?.cancel()
                    }
                    finally {
                        mutex.release()
                    }
                    if (isFirstFailure) {
                        onFinish()
                        onFailure(failure)
                    }
                },
                onSuccess = { output: Output3 ->
                    var areAllTasksFinished = false
                    mutex.seize()
                    try {
                        output3 = output
                        task3 = null
                        isTask3Finished = true
                        areAllTasksFinished = isTask1Finished && isTask2Finished && isTask4Finished
                    }
                    finally {
                        mutex.release()
                    }
                    if (areAllTasksFinished) {
                        onFinish()
                        onSuccess(output1 as Output1, output2 as Output2, output3 as Output3, output4 as Output4)
                    }
                }
            )
        )
        // The fourth task is skipped like the second and third once isFailed is set.
        if (!isFailed) task4 = startTask4(
            JobCallbackWithFailure(
                onFailure = { failure: Failure ->
                    var isFirstFailure = false
                    mutex.seize()
                    try {
                        isFirstFailure = !isFailed
                        isFailed = true
                        task4 = null
                        task1?.cancel()
                        task2?.cancel()
                        task3?.cancel()
                    }
                    finally {
                        mutex.release()
                    }
                    if (isFirstFailure) {
                        onFinish()
                        onFailure(failure)
                    }
                },
                onSuccess = { output: Output4 ->
                    var areAllTasksFinished = false
                    mutex.seize()
                    try {
                        output4 = output
                        task4 = null
                        isTask4Finished = true
                        areAllTasksFinished = isTask1Finished && isTask2Finished && isTask3Finished
                    }
                    finally {
                        mutex.release()
                    }
                    if (areAllTasksFinished) {
                        onFinish()
                        onSuccess(output1 as Output1, output2 as Output2, output3 as Output3, output4 as Output4)
                    }
                }
            )
        )
    }
    finally {
        // Released in finally, so a throwing start function does not leave the mutex held.
        mutex.release()
    }

    val allTasksAreNull: Boolean =
        task1 == null
                &&
        task2 == null
                &&
        task3 == null
                &&
        task4 == null
    // Null when every handle is already cleared or was never set, since there is nothing left to
    // cancel.
    if (allTasksAreNull) return null

    // Cancels whatever is still recorded, under the same lock that the callbacks use.
    return Task {
        mutex.seize()
        try {
            task1?.cancel()
            task2?.cancel()
            task3?.cancel()
            task4?.cancel()
        }
        finally {
            mutex.release()
        }
    }
}
