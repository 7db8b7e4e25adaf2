/*
 * Loads a product by id on a pool thread and turns the outcome into exactly one UI-thread action.
 * Success opens the details, NotAuthorizedException logs out, IoException reports a connection
 * error, MessageException shows its message, and any other Exception is logged and reported as a
 * server error. Every branch uses the same handshake: post the action, store its Cancelable in a
 * Ref, register it with notifyTaskStarted, then set isNotified so the action's wait loop can go on
 * to notifyTaskFinished. openProductWork builds the scope, the shared isActive flag and the
 * HandleOpenProductTask handle.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.products.all.getProductByIdOrThrowNotExists
import ic.base.throwables.MessageException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref

class HandleOpenProductBackgroundTask(
    private val taskScope: CloseableTaskScope,
    private val isActive: Ref.BooleanRef,
    private val productId: String,
    private val vm: MainVM,
    private val transition: Transition
): Function0<Unit> {

    override fun invoke() {
        try {
            try {
                // The returned product is not used. The call only decides, by returning or
                // throwing, which UI action gets posted.
                getProductByIdOrThrowNotExists(productId)
                // A closed scope means the work was cancelled, so the result is dropped and no UI
                // action is posted.
                if (taskScope.isOpen) {
                    val isNotified = Ref.BooleanRef()
                    val uiTask = Ref.ObjectRef<Cancelable?>()
                    // The action may already be running on the UI thread before the next two lines
                    // execute. That is why it spins on isNotified.
                    uiTask.element = doInUiThread(
                        HandleOpenProductOpenDetailsUiAction(
                            scope = taskScope,
                            task = uiTask,
                            isNotified = isNotified,
                            vm = vm,
                            transition = transition,
                            productId = productId
                        )
                    )
                    // Registration must come before isNotified is set. Otherwise the UI action
                    // could call notifyTaskFinished for a task the scope has not yet seen as
                    // started.
                    taskScope.notifyTaskStarted(uiTask.element ?: throw UninitializedPropertyAccessException("task"))
                    isNotified.element = true
                }
            } catch (e: NotAuthorizedException) {
                if (taskScope.isOpen) {
                    val isNotified = Ref.BooleanRef()
                    val uiTask = Ref.ObjectRef<Cancelable?>()
                    uiTask.element = doInUiThread(
                        HandleOpenProductLogoutUiAction(
                            scope = taskScope,
                            task = uiTask,
                            isNotified = isNotified,
                            vm = vm,
                            transition = transition
                        )
                    )
                    taskScope.notifyTaskStarted(uiTask.element ?: throw UninitializedPropertyAccessException("task"))
                    isNotified.element = true
                }
            } catch (e: IoException) {
                if (taskScope.isOpen) {
                    val isNotified = Ref.BooleanRef()
                    val uiTask = Ref.ObjectRef<Cancelable?>()
                    uiTask.element = doInUiThread(
                        HandleOpenProductConnectionErrorUiAction(
                            scope = taskScope,
                            task = uiTask,
                            isNotified = isNotified,
                            vm = vm,
                            transition = transition
                        )
                    )
                    taskScope.notifyTaskStarted(uiTask.element ?: throw UninitializedPropertyAccessException("task"))
                    isNotified.element = true
                }
            } catch (e: MessageException) {
                if (taskScope.isOpen) {
                    val isNotified = Ref.BooleanRef()
                    val uiTask = Ref.ObjectRef<Cancelable?>()
                    uiTask.element = doInUiThread(
                        OpenProductMessageError(
                            scope = taskScope,
                            task = uiTask,
                            isNotified = isNotified,
                            vm = vm,
                            transition = transition,
                            e = e
                        )
                    )
                    taskScope.notifyTaskStarted(uiTask.element ?: throw UninitializedPropertyAccessException("task"))
                    isNotified.element = true
                }
            } catch (e: Exception) {
                // The warning text is a newline, then the message plus a newline when the message
                // is non-null, then the stack trace. It is written while holding the logger's
                // mutex.
                val logger = globalLogger
                val level: LogLevel = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    val message = e.message
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                if (taskScope.isOpen) {
                    val isNotified = Ref.BooleanRef()
                    val uiTask = Ref.ObjectRef<Cancelable?>()
                    uiTask.element = doInUiThread(
                        OpenProductServerError(
                            scope = taskScope,
                            task = uiTask,
                            isNotified = isNotified,
                            vm = vm,
                            transition = transition
                        )
                    )
                    taskScope.notifyTaskStarted(uiTask.element ?: throw UninitializedPropertyAccessException("task"))
                    isNotified.element = true
                }
            }
        } catch (t: Throwable) {
            doInUiThread(HandleOpenProductDeactivateOnFailure(isActive))
            throw t
        }
        // This is reached only when no Throwable escaped. Both paths clear isActive through the UI
        // thread.
        doInUiThread(HandleOpenProductDeactivateOnSuccess(isActive))
    }
}

/** Runs [HandleOpenProductBackgroundTask] on a pool thread; cancelling the task closes its scope. */
internal fun openProductWork(productId: String, vm: MainVM, transition: Transition): Task {
    val taskScope = CloseableTaskScope()
    val isActive = Ref.BooleanRef().also { it.element = true }
    // The background task and the returned handle share taskScope and isActive. Closing the scope
    // through cancel() makes every pending UI action skip its work.
    val thread = GlobalThreadPool.newThread(HandleOpenProductBackgroundTask(taskScope, isActive, productId, vm, transition))
    // The same Ref is passed as both activeFlag and cancelFlag, so isActive reads false after
    // cancel() or once the background work ends. A null debugName turns off the debug logging.
    return HandleOpenProductTask(null, isActive, thread, taskScope, isActive)
}
