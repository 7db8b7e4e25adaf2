/*
 * Wraps a shared boolean flag, a worker thread and a closeable task scope as a Task: isActive
 * reads the flag and may log it, and cancel stops the thread, closes the scope and clears a
 * separate flag.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref

internal class AddressBlockBackgroundTask(
    private val debugName: String?,
    private val isActiveRef: Ref.BooleanRef,
    private val thread: Thread,
    private val taskScope: CloseableTaskScope,
    private val isActiveOnCancel: Ref.BooleanRef
) : Task {

    /**
     * Returns the flag unchanged; logging runs only when debugName is non-null and the Debug level
     * is enabled.
     */
    override val isActive get() =
        isActiveRef.element.also { element ->
            debugName?.let {
                val level = LogLevel.Debug
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = debugName + " isActive: " + element
                    // The global logger serializes writes through its own mutex
                    val mutex = (globalLogger as Mutable).mutex
                    // Releasing in finally frees the mutex even if implementLog throws.
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Task", message)
                    } finally {
                        mutex.release()
                    }
                }
            }
        }

    override fun cancel() {
        try {
            (thread as Stoppable).stopNonBlockingOrThrow()
        } catch (_: NotNeededException) {
            // Thread was already stopped
        }
        // Reached whether or not the thread was still running, because NotNeededException is
        // swallowed.
        taskScope.close()
        isActiveOnCancel.element = false
    }

}
