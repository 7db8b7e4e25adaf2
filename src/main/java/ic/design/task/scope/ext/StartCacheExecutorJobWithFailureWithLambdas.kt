/*
 * Starts a cache-backed job inside a task scope, bundling the input, cache, load mode and
 * executors into one job input, and forwards the job's outcome to the given lambdas. A task handle
 * the job returns is registered with the scope.
 */
package ic.design.task.scope.ext

import ic.design.task.Task
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.callback.failure.BaseJobCallbackWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.design.task.scope.TaskScope
import ic.ifaces.executor.Executor
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.util.cache.Cache
import ic.util.load.LoadMode
import kotlin.jvm.internal.Ref

inline fun <Input, Output : Any, Failure : Any> TaskScope.startCacheExecutorJobWithFailure(

    job: JobWithFailureAndProgress<CacheExecutorJobInput<Input, Output>, Output, Failure, Unit>,
    input: Input,
    cache: Cache<Input, Output>,
    loadMode: LoadMode = LoadMode.CacheFirst.default,
    executor: Executor = defaultTaskExecutor,
    callbackExecutor: Executor = defaultCallbackExecutor,
    crossinline onFinish: () -> Unit = {  },
    crossinline onFailure: (Failure) -> Unit,
    crossinline onSuccess: (Output) -> Unit

) {

    // Holds the running task so the callbacks can clear it when the job ends.
    val task = Ref.ObjectRef<Task?>()

    task.element = job.start(

        CacheExecutorJobInput(
            input = input,
            cache = cache,
            loadMode = loadMode,
            executor = executor,
            callbackExecutor = callbackExecutor
        ),

        object : BaseJobCallbackWithFailure<Output, Failure>() {

            // Passes finish through unchanged, apart from success and failure.
            override fun onFinish() = onFinish()

            override fun onSuccess(output: Output) {
                // Drops the task reference before the lambda runs, because the job has already
                // ended.
                task.element = null
                onSuccess(output)
            }

            override fun onFailure(failure: Failure) {
                task.element = null
                onFailure(failure)
            }

        }

    )

    // Registers the task with the scope only when start returned one and it has not been cleared
    // since.
    task.element?.also { this.notifyTaskStarted(it) }

}
