/*
 * Runs a cache-aware job to completion on the calling thread. It bundles the input with the cache,
 * load mode and executors into a CacheExecutorJobInput, starts the job with a
 * RunWithoutProgressRun callback that writes into a shared Ref, and polls that Ref until it leaves
 * InProgress. Success returns the output, and Failure goes to onFailure, whose default throws a
 * RuntimeException.
 */
package ic.design.task.cache.executor.failure.ext

import ic.base.throwables.InconsistentDataException
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.design.task.failure.progress.ext.RunWithoutProgressRun
import ic.design.task.failure.progress.ext.TaskStatus
import ic.ifaces.executor.Executor
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.parallel.funs.sleep
import ic.util.cache.Cache
import ic.util.cache.commonRamCache
import ic.util.load.LoadMode

import kotlin.jvm.internal.Ref

public fun <Input, Output, Failure> JobWithFailureAndProgress<
    CacheExecutorJobInput<Input, Output>,
    Output,
    Failure,
    Unit
>.run (
    input: Input,
    executor: Executor = defaultTaskExecutor,
    callbackExecutor: Executor = defaultCallbackExecutor,
    cache: Cache<Input, Output> = commonRamCache,
    loadMode: LoadMode = LoadMode.CacheFirst.default,
    onFailure: (Failure) -> Output = { throw RuntimeException("failure: $it") }
) : Output {
    val jobInput = CacheExecutorJobInput(
        cache = cache,
        loadMode = loadMode,
        executor = executor,
        callbackExecutor = callbackExecutor,
        input = input
    )
    val taskStatus = Ref.ObjectRef<TaskStatus<Output, Failure>>()
    // InProgress is set before start, so a result delivered synchronously during start is not
    // overwritten with InProgress.
    taskStatus.element = TaskStatus.InProgress
    start(jobInput, RunWithoutProgressRun(taskStatus, taskStatus))
    // Blocks the calling thread until the job reports its result
    while (taskStatus.element is TaskStatus.InProgress) {
        sleep(16)
    }
    val finalTaskStatus = taskStatus.element
    // Any status other than Success or Failure at this point is unexpected and raises
    // InconsistentDataException.Error.
    return when (finalTaskStatus) {
        is TaskStatus.Success -> finalTaskStatus.output
        is TaskStatus.Failure -> onFailure(finalTaskStatus.failure)
        else -> throw InconsistentDataException.Error("finalTaskStatus: $finalTaskStatus")
    }
}
