/*
 * Tracks a scope's running Cancelable tasks in a set guarded by one mutex, so that start and
 * finish notifications and bulk cancellation are serialized. Tasks are added when started and
 * removed when finished. cancelTasks cancels every tracked task and then clears the set, all while
 * holding the mutex.
 */
package ic.design.task.scope

import ic.design.task.Task
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.collection.ext.copy.copyToList
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

abstract class BaseTaskScope : TaskScope {

    private val mutex: Mutex = Mutex()

    /**
     * Because this is a set, starting the same task twice registers it once.
     */
    private val tasks: EditableSet<Cancelable> = DefaultEditableSet()

    /**
     * Final, so subclasses cannot replace the locked add and remove with unguarded versions.
     */
    final override fun notifyTaskStarted(task: Cancelable) {
        mutex.seize()
        try {
            tasks.addIfNotAlready(task)
        } finally {
            mutex.release()
        }
    }

    final override fun notifyTaskFinished(task: Cancelable) {
        mutex.seize()
        try {
            tasks.removeIfExists(task)
        } finally {
            mutex.release()
        }
    }

    final override fun cancelTasks() {
        mutex.seize()
        try {

            // Iterate over a copy, since canceling may change the set
            val taskList = tasks.copyToList()

            for (index in 0L until taskList.length) {

                val task = taskList[index]

                // Task instances are canceled only while isActive, so finished ones are skipped.
                // Any other Cancelable is always canceled, and an exception from it is logged at
                // Warning, so the loop goes on to the remaining tasks.
                if (task is Task) {

                    if (task.isActive) {
                        task.cancel()
                    }

                } else {
                    try {
                        task.cancel()
                    } catch (e: Exception) {
                        val logger: Logger = globalLogger
                        val level: LogLevel = LogLevel.Warning
                        if (logger.isLogLevelEnabled(level)) {
                            val message = e.message
                            // For a message "boom" this gives "\nboom\n" followed by the stack
                            // trace, and for a null message it gives "\n" followed by the trace.
                            val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                            // The logger's own mutex is held around implementLog, on top of this
                            // scope's mutex.
                            val loggerMutex = (logger as Mutable).mutex
                            loggerMutex.seize()
                            try {
                                logger.implementLog(level, "Uncaught", text)
                            } finally {
                                loggerMutex.release()
                            }
                        }
                    }
                }
            }
            // Clearing after the loop also drops the inactive Task entries that were skipped.
            tasks.empty()

        } finally {
            mutex.release()
        }
    }
}
