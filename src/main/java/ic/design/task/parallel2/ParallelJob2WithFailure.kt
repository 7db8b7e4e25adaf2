/*
 * Runs two source jobs side by side on inputs derived from one input and joins them into one job.
 * Success is reported once both have succeeded, with their outputs combined; a failure from either
 * cancels the other and is reported after mapping. Subclasses supply the two jobs and the mapping
 * functions, and start wires them together. One mutex guards the state start shares with its
 * callbacks and its returned cancel task: the two task handles, the two outputs and the two
 * success flags.
 */
package ic.design.task.parallel2

import ic.design.task.Task
import ic.design.task.callback.failure.BaseJobCallbackWithFailure
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.mutex.Mutex
import kotlin.jvm.internal.Ref

abstract class ParallelJob2WithFailure<
        Input, Output, Failure,
        Input1, Input2,
        Output1, Output2,
        Failure1, Failure2

        > : JobWithFailureAndProgress<Input, Output, Failure, Unit> {


    protected abstract val sourceJob1: JobWithFailureAndProgress<Input1, Output1,Failure1, Unit>
    protected abstract val sourceJob2: JobWithFailureAndProgress<Input2, Output2,Failure2, Unit>

    // Both input mappings run once per start, before either source job is started.
    protected abstract fun inputToInput1 (input: Input): Input1
    protected abstract fun inputToInput2 (input: Input): Input2
    protected abstract fun failure1ToFailure (failure1: Failure1): Failure
    protected abstract fun failure2ToFailure (failure2: Failure2): Failure
    // Called only by the success callback that finds the other job has already succeeded.
    protected abstract fun outputsToOutput (output1: Output1, output2: Output2): Output


    override fun start(
        input: Input,
        callback: JobCallbackWithFailureAndProgress<Output, Failure, Unit>
    ): Task? {
        val input1 = inputToInput1(input)
        val input2 = inputToInput2(input)
        // Callbacks may arrive on other threads, so every read and write of the locals below goes
        // through this mutex.
        val mutex = Mutex()
        val task1 = Ref.ObjectRef<Task?>()
        val task2 = Ref.ObjectRef<Task?>()
        // The flags are kept apart from the outputs so that a null output still counts as a
        // success.
        var output1: Output1? = null
        var output2: Output2? = null
        var isTask1Success = false
        var isTask2Success = false
        // Holding the lock across both starts makes callbacks on other threads wait until both
        // task handles are stored.
        mutex.seize()
        try {
            task1.element = sourceJob1.start(
                input1,
                object : BaseJobCallbackWithFailure<Output1, Failure1>() {
                    override fun onSuccess(output: Output1) {
                        mutex.seize()
                        try {
                            task1.element = null
                            isTask1Success = true
                            output1 = output
                            // For example, if job 1 finishes first, it stores output1 and returns
                            // here; job 2 later finds isTask1Success true and reports the combined
                            // result.
                            if (!isTask2Success) return
                        } finally {
                            mutex.release()
                        }
                        // The caller's callback is invoked after the mutex is released, so it runs
                        // outside the lock.
                        callback.notifySuccess(
                            outputsToOutput(output1 as Output1, output2 as Output2)
                        )
                    }

                    override fun onFailure(failure: Failure1) {
                        mutex.seize()
                        try {
                            task1.element = null
                            // Cancels job 2 if it is still running, so the caller gets one failure
                            // and no later success.
                            task2.element?.cancel()
                            task2.element = null
                        } finally {
                            mutex.release()
                        }
                        callback.notifyFailure(
                            failure1ToFailure(failure)
                        )
                    }

                    // Finish signals from the source jobs are not forwarded to the caller's
                    // callback.
                    override fun onFinish() {}
                }
            )
            task2.element = sourceJob2.start(
                input2,
                object : BaseJobCallbackWithFailure<Output2, Failure2>() {
                    override fun onSuccess(output: Output2) {
                        mutex.seize()
                        try {
                            task2.element = null
                            isTask2Success = true
                            output2 = output
                            if (!isTask1Success) return
                        } finally {
                            mutex.release()
                        }
                        callback.notifySuccess(
                            outputsToOutput(output1 as Output1, output2 as Output2)
                        )
                    }

                    override fun onFailure(failure: Failure2) {
                        mutex.seize()
                        try {
                            task2.element = null
                            task1.element?.cancel()
                            task1.element = null
                        } finally {
                            mutex.release()
                        }
                        callback.notifyFailure(
                            failure2ToFailure(failure)
                        )
                    }

                    override fun onFinish() {}
                }
            )
        } finally {
            mutex.release()
        }
        // Returns null when neither task handle is still set; otherwise returns a task that
        // cancels, under the lock, whichever source job has not finished.
        return if (task1.element == null && task2.element == null) null else Task {
            mutex.seize()
            try {
                task1.element?.cancel()
                task2.element?.cancel()
            } finally {
                mutex.release()
            }
        }
    }

}
