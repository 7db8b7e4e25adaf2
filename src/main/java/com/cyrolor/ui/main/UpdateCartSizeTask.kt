/*
 * Wraps the cart-size thread as a Task. isActive reads the shared flag and logs it at debug level
 * only when a debug name is given. cancel stops the thread, closes the scope so no error toast
 * follows, and clears the flag.
 */
package com.cyrolor.ui.main

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.mutable.Mutable
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger
import kotlin.jvm.internal.Ref

internal class UpdateCartSizeTask(
    private val debugName: String?,
    private val activeFlag: Ref.BooleanRef,
    private val thread: Thread,
    private val taskScope: CloseableTaskScope,
    private val deactivateFlag: Ref.BooleanRef
): Task {

    override val isActive: Boolean get() {
        val isActive = activeFlag.element
        // With a null debugName, as updateCartSizeWork passes, nothing is logged.
        if (debugName != null) {
            val logger = getGlobalLogger()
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
        try {
            thread.stopNonBlockingOrThrow()
        } catch (e: NotNeededException) {}
        taskScope.close()
        deactivateFlag.element = false
    }

}
