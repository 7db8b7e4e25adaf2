/*
 * Declares the platform operations for threads, mutexes, sleeping and UI-thread scheduling;
 * defaultTaskExecutor falls back to BackgroundExecutor unless an engine overrides it.
 */
package ic.parallel.impl

import ic.design.task.Task
import ic.ifaces.executor.BackgroundExecutor
import ic.ifaces.executor.Executor
import ic.parallel.mutex.Mutex
import ic.parallel.thread.Thread

interface ParallelEngine {

    fun createMutex(): Mutex

    fun canBeStoppedHere()

    fun sleep(durationMs: Long)
    
    fun createThread(effect: () -> Any?): Thread

    val defaultCallbackExecutor: Executor

    val defaultTaskExecutor: Executor get() = BackgroundExecutor
    
    fun scheduleInUiThread(delayMs: Long, effect: () -> Any?): Task
}
