/*
 * Wraps shared boolean Refs as a Task. isActive returns activeFlag and, if debugName is non-null
 * and Debug logging is on, logs it while holding the logger's mutex. cancel clears cancelFlag.
 */
package com.cyrolor.ui.address.search_city

import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref

class PostDelayedTask3(
    private val debugName: String? = null,
    private val activeFlag: Ref.BooleanRef,
    private val cancelFlag: Ref.BooleanRef
) : Task {

    override val isActive: Boolean get() {
        val value = activeFlag.element
        if (debugName != null) {
            val logger = globalLogger
            val level: LogLevel = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Task", "$debugName isActive: $value")
                } finally {
                    mutex.release()
                }
            }
        }
        return value
    }

    /**
     * isActive is unaffected here unless cancelFlag and activeFlag are the same Ref.
     */
    override fun cancel() { cancelFlag.element = false }

}
