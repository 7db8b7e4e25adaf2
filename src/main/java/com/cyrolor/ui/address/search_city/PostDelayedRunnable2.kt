/*
 * Scrolls the search fragment's city list back to the top once, after a delay, guarded by a
 * boolean Ref that the owning task shares. The flag is checked and cleared first, so a cancelled
 * or already-run instance does nothing, and any exception from the scroll is logged as a warning
 * instead of propagating.
 */
package com.cyrolor.ui.address.search_city

import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref

class PostDelayedRunnable2(
    private val activeFlag: Ref.BooleanRef,
    private val fragment: SearchCityFragment
) : Runnable {

    override fun run() {
        if (activeFlag.element) {
            activeFlag.element = false
            // Clearing the field means a later update finds no pending task to cancel.
            fragment.scrollDelayTask = null
            try {
                fragment.binding.rvCities.scrollToPosition(0)
            } catch (e: Exception) {
                val logger = globalLogger
                val level: LogLevel = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    val message = e.message
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    // The logger's mutex is held around the write and is released in finally even
                    // if implementLog throws.
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
            }
        }
    }
}
