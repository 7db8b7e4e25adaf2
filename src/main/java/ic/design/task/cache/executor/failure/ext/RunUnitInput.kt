/*
 * The same blocking run as the keyed variant, for jobs whose input type is Unit. It passes Unit as
 * the job input and otherwise follows the same steps: it wraps the input, starts the job, polls
 * with sleep(16), and maps Success, Failure or any other status to the output, onFailure or
 * InconsistentDataException.Error.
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

public fun <Output, Failure> JobWithFailureAndProgress<
    CacheExecutorJobInput<Unit, Output>,
    Output,
    Failure,
    Unit
>.run (
    executor: Executor = defaultTaskExecutor,
    callbackExecutor: Executor = defaultCallbackExecutor,
    cache: Cache<Unit, Output> = commonRamCache,
    loadMode: LoadMode = LoadMode.CacheFirst.default,
    onFailure: (Failure) -> Output = { throw RuntimeException("failure: $it") }
) : Output {
    val jobInput = CacheExecutorJobInput(
        cache = cache,
        loadMode = loadMode,
        executor = executor,
        callbackExecutor = callbackExecutor,
        input = Unit
    )
    val taskStatus = Ref.ObjectRef<TaskStatus<Output, Failure>>()
    // InProgress must be stored before start, because the callback may write the final status
    // while start is still running.
    taskStatus.element = TaskStatus.InProgress
    start(jobInput, RunWithoutProgressRun(taskStatus, taskStatus))
    // Blocks the calling thread until the job reports its result
    while (taskStatus.element is TaskStatus.InProgress) {
        sleep(16)
    }
    val finalTaskStatus = taskStatus.element
    // onFailure either returns a substitute output or, by default, throws a RuntimeException that
    // carries the failure.
    return when (finalTaskStatus) {
        is TaskStatus.Success -> finalTaskStatus.output
        is TaskStatus.Failure -> onFailure(finalTaskStatus.failure)
        else -> throw InconsistentDataException.Error("finalTaskStatus: $finalTaskStatus")
    }
}
