/*
 * Cancellable Task for a transition that waits on a runnable posted to the global handler.
 * isActive reports the active flag. When a debug name is set and debug logging is on, it logs that
 * flag under the logger's mutex.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import ic.android.util.handler.globalHandler
import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref.BooleanRef

internal class TransitionDelayTask(
    private val debugName: String?,
    private val activeFlag: BooleanRef,
    private val cancelFlag: BooleanRef,
    private val runnable: Runnable,
    private val vm: MainVM,
    private val transition: Transition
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
     * Removing the callback stops a still-pending runnable from handling the transition; the
     * waiting indicator is hidden either way.
     */
    override fun cancel() {
        cancelFlag.element = false
        globalHandler.removeCallbacks(runnable)
        vm.viewCallback?.hideWaiting(transition)
    }
}
