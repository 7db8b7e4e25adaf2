/*
 * Handle for the open-product work. isActive reads a shared flag and, when debugName is non-null
 * and Debug logging is enabled, logs the value under the logger's mutex. cancel() stops the worker
 * thread without blocking, closes the task scope so pending UI actions do nothing, then clears
 * cancelFlag.
 */
package com.cyrolor.ui.main

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.mutable.Mutable
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref

internal class HandleOpenProductTask(
    private val debugName: String?,
    private val activeFlag: Ref.BooleanRef,
    private val thread: Thread,
    private val taskScope: CloseableTaskScope,
    private val cancelFlag: Ref.BooleanRef,
): Task {

    override val isActive: Boolean get() {
        val isActive = activeFlag.element
        if (debugName != null) {
            val logger = globalLogger
            val level: LogLevel = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Task", "$debugName isActive: $isActive")
                } finally {
                    mutex.release()
                }
            }
        }
        return isActive
    }

    override fun cancel() {
        // NotNeededException is swallowed, so the scope is still closed and the flag still cleared
        // when there is no thread to stop.
        try { thread.stopNonBlockingOrThrow() } catch (_: NotNeededException) { }
        taskScope.close()
        cancelFlag.element = false
    }
}
