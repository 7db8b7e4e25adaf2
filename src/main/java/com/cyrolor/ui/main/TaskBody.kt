/*
 * Runs the terms check on a background thread. It reads the terms config and GDPR state, and
 * unless GDPR was accepted, it posts a TaskFinishWaiter to the UI thread and registers it with its
 * own closeable scope. Exceptions are logged as warnings. Afterwards, through the UI thread, the
 * parent scope is told the task finished and the active flag is cleared, even when a Throwable
 * escapes. launchTermsCheckInBackground builds the shared refs and starts it.
 */
package com.cyrolor.ui.main

import com.cyrolor.io.terms.getTermsConfig
import com.cyrolor.io.terms.isGdprAccepted
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref

internal class TaskBody (
    private val taskScope: CloseableTaskScope,
    private val isActiveFlag: Ref.BooleanRef,
    private val thisTaskScope: TaskScope,
    private val task: Ref.ObjectRef<Task?>,
    private val activity: MainActivity,
)
    : () -> Unit
{
    override fun invoke() {
        try {
            try {
                try {
                    val termsConfig = getTermsConfig()
                    val isGdprAccepted = isGdprAccepted()
                    // Unless GDPR was accepted, the terms config is handed over to the UI thread
                    if (isGdprAccepted != true)
                        // If the scope is already closed, for example by BackgroundTask.cancel, no
                        // terms task is posted.
                        if (taskScope.isOpen) {
                            val termsIsShown = Ref.BooleanRef()
                            val termsTask = Ref.ObjectRef<Cancelable?>()
                            // The ref is filled with the handle returned by doInUiThread before
                            // notifyTaskStarted reads it; TaskFinishWaiter receives the same ref.
                            termsTask.element = doInUiThread(
                                TaskFinishWaiter (
                                    scope = taskScope,
                                    task = termsTask,
                                    isNotified = termsIsShown,
                                    activity = activity,
                                    config = termsConfig,
                                )
                            )
                            taskScope.notifyTaskStarted(
                                termsTask.element ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized")
                            )
                            // Set only after registration; TaskFinishWaiter shares this ref.
                            termsIsShown.element = true
                        }
                } catch (e: Exception) {
                    val logger: Logger = globalLogger
                    val level: LogLevel = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        val message = e.message
                        // For example, the message "x" gives "\nx\n" followed by the stack trace,
                        // while a null message gives "\n" followed by the trace.
                        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                        val mutex: Mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                }
            } catch (t: Throwable) {
                // Reached by Throwables that are not Exceptions, or by a failure while logging;
                // the parent scope is still notified, and then the throwable is rethrown.
                doInUiThread(NotifyTaskFinishedOnError(thisTaskScope, task))
                throw t
            }
            // On both the normal path and the error path, the finish notification is posted before
            // the active flag is cleared.
            doInUiThread(NotifyTaskFinished(thisTaskScope, task))
        } catch (t: Throwable) {
            doInUiThread(ClearIsActiveOnError(isActiveFlag))
            throw t
        }
        doInUiThread(ClearIsActive(isActiveFlag))
    }
}

/**
 * Runs [TaskBody] for [activity] on a pool thread as a task of this scope; cancelling it closes
 * the body's own scope.
 */
internal fun TaskScope.launchTermsCheckInBackground(activity: MainActivity) {
    val taskScope = CloseableTaskScope()
    val isActive = Ref.BooleanRef().also { it.element = true }
    val task = Ref.ObjectRef<Task?>()
    // The body gets this parent scope and the task ref, which is filled on the next line and read
    // later on the UI thread by NotifyTaskFinished.
    val thread = GlobalThreadPool.newThread(TaskBody(taskScope, isActive, this, task, activity))
    // The same isActive ref is passed as both flags, so after cancel, isActive reads false
    // immediately.
    task.element = BackgroundTask(null, isActive, thread, taskScope, isActive)
    // The !! cannot fail here, because the ref was set on the previous line.
    notifyTaskStarted(task.element!!)
}
