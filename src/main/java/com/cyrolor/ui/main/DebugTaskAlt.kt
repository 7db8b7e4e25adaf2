/*
 * Task backed only by two shared flags. isActive reports the active flag. When a debug name is set
 * and debug level is enabled, it logs the value while holding the global logger's mutex.
 */
package com.cyrolor.ui.main

import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref.BooleanRef

internal class DebugTaskAlt(
    private val debugName: String?,
    private val activeFlag: BooleanRef,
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

    /**
     * Cancelling only clears the flag; when both flags are the same reference, isActive turns
     * false too.
     */
    override fun cancel() {
        cancelFlag.element = false
    }
}
