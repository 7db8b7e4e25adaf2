/*
 * Presents a background thread and its task scope as one cancellable Task. isActive returns the
 * shared flag. When a debug name is set and debug logging is on, it also logs that flag while
 * holding the logger's mutex. cancel stops the thread, closes the scope and clears the cancel
 * flag.
 */
package com.cyrolor.ui.main

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.mutable.Mutable
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref.BooleanRef

internal class CheckBasketProductsTask(
    private val debugName: String?,
    private val activeFlag: BooleanRef,
    private val thread: Thread,
    private val taskScope: CloseableTaskScope,
    private val cancelFlag: BooleanRef
) : Task {

    override val isActive: Boolean get() {
        return activeFlag.element.also {
            if (debugName != null) {
                val logger = globalLogger
                if (logger.isLogLevelEnabled(LogLevel.Debug)) {
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(LogLevel.Debug, "Task", "$debugName isActive: $it")
                    } finally {
                        mutex.release()
                    }
                }
            }
        }
    }

    override fun cancel() {
        try {
            // A NotNeededException is swallowed so closing the scope and clearing the flag still
            // happen.
            thread.stopNonBlockingOrThrow()
        } catch (_: NotNeededException) {}
        taskScope.close()
        cancelFlag.element = false
    }
}
