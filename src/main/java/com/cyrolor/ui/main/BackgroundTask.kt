/*
 * Wraps a pool thread, its closeable task scope and two shared boolean refs as a Task. isActive
 * reads a flag that the thread's body clears when it ends, and cancel stops the thread, closes the
 * scope and clears the second flag.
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

internal class BackgroundTask (
    private val debugName: String?,
    private val isActiveFlag: Ref.BooleanRef,
    private val thread: Thread,
    private val taskScope: CloseableTaskScope,
    private val isActiveFlagOnCancel: Ref.BooleanRef,
)
    : Task
{
    // When debugName is non-null and Debug logging is enabled, each read logs the value while
    // holding the logger's mutex; the flag is returned unchanged either way.
    override val isActive get() = isActiveFlag.element.also {
        if (debugName != null) {
            val logger = globalLogger
            val level = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val message = "$debugName isActive: $it"
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Task", message)
                } finally {
                    mutex.release()
                }
            }
        }
    }

    override fun cancel() {
        // A NotNeededException from the stop request is ignored, so cancel still goes on to close
        // the scope and clear the flag.
        try { thread.stopNonBlockingOrThrow() }
        catch (ignored: NotNeededException) {}
        taskScope.close()
        isActiveFlagOnCancel.element = false
    }
}
