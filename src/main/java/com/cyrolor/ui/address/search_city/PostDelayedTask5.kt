/*
 * Task handle for a runnable posted to globalHandler, backed by shared boolean Refs. isActive
 * returns activeFlag and logs it at Debug when debugName is set. Cancelling both clears the flag
 * and removes the runnable from the handler.
 */
package com.cyrolor.ui.address.search_city

import ic.android.util.handler.globalHandler
import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref

class PostDelayedTask5(
    private val debugName: String? = null,
    private val activeFlag: Ref.BooleanRef,
    private val cancelFlag: Ref.BooleanRef,
    private val runnable: Runnable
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

    // Also drops the pending runnable from the handler queue
    override fun cancel() {
        // Clearing the flag makes the runnable a no-op even if it still runs. With one shared Ref,
        // as SearchCityFragment passes, isActive turns false too.
        cancelFlag.element = false
        globalHandler.removeCallbacks(runnable)
    }

}
