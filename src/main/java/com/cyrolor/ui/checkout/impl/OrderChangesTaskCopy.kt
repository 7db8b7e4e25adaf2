/*
 * Task reporting activity from a shared boolean reference, with cancel writing a different
 * reference. A named task logs each isActive read at debug level, when that level is enabled,
 * while holding the global logger's mutex. A global logger that is not Mutable causes a
 * ClassCastException.
 */
package com.cyrolor.ui.checkout.impl

import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger
import kotlin.jvm.internal.Ref

class OrderChangesTaskCopy(
    private val debugName: String?,
    private val isActiveFlag: Ref.BooleanRef,
    private val cancelFlag: Ref.BooleanRef
) : Task {

    override val isActive: Boolean get() {

        val isActive = isActiveFlag.element

        if (debugName != null) {
            val globalLogger = getGlobalLogger()
            val level: LogLevel = LogLevel.Debug
            if (globalLogger.isLogLevelEnabled(level)) {
                val message = "$debugName isActive: $isActive"
                // Logger writes are serialized through the logger's own mutex
                val mutex = (globalLogger as Mutable).mutex
                mutex.seize()
                // The finally block releases the mutex even if logging fails.
                try {
                    globalLogger.implementLog(level, "Task", message)
                } finally {
                    mutex.release()
                }
            }
        }

        return isActive

    }

    /**
     * isActiveFlag is untouched, so isActive is unaffected by cancel.
     */
    override fun cancel() { cancelFlag.element = false }

}
