/*
 * Loads the current outlet and its delivery-time templates on a background thread, then shows a
 * date dialog on the UI thread; picking a date opens a time dialog. Progress, errors, logout and
 * the final choice are reported through the callbacks. Each UI-thread step is registered with a
 * CloseableTaskScope and does nothing once the scope is closed, so late results are dropped after
 * cancellation. A shared set tracks open dialogs: onFinish fires when the last one is dismissed,
 * and the returned Cancelable stops loading and dismisses them all.
 */
package com.cyrolor.common.selectdatetime.ui

import android.app.Dialog
import android.content.Context
import android.util.Log

import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.deliverytime.getDeliveryTime
import com.cyrolor.io.outlets.get.getCurrentOutlet

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.struct.collection.ext.copy.copyToList
import ic.struct.collection.ext.count.count
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time

import java.util.Calendar
import java.util.TimeZone

fun Context.openSelectDateTimePopup(
    selectedTime: Time?,
    onIsInProgress: (isInProgress: Boolean) -> Unit,
    logoutFromUiThread: () -> Unit,
    onFinish: () -> Unit,
    onError: () -> Unit,
    onSelected: (date: String, time: String) -> Unit,
    isPickup: Boolean,
) : Cancelable {
    
    // Set only by the returned cancel(); the dismiss listeners check it so that dismissals caused
    // by cancel() neither touch the set nor call onFinish.
    var isCanceled = false
    
    // Dialogs currently shown; when a dismissal brings the count to 0, onFinish is called.
    val dialogs: EditableSet<Dialog> = DefaultEditableSet()
    
    var preloadTask: Cancelable? = null
    
    // Every outcome path below later reports false, on the UI thread.
    onIsInProgress(true)
    
    val taskScope = CloseableTaskScope()
    // Read by the Task's isActive; cleared by the finally block or by cancel().
    var isPreloadActive = true
    
    val preloadThread = GlobalThreadPool.newThread {
        try {
            try {
                // Either call may throw; NotAuthorizedException leads to logout, any other
                // Exception leads to onError.
                val restaurantDetails = getCurrentOutlet()
                
                val calendarTemplates = getDeliveryTime(
                    outletId = restaurantDetails.outletId,
                    isPickup = isPickup,
                )
                
                if (taskScope.isOpen) {
                    
                    // The UI block uses task, which exists only after doInUiThread returns. The
                    // block polls every 16 ms until notifyTaskStarted has run, so
                    // notifyTaskFinished never comes before it.
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        // Waits until the task has been registered in the scope
                        while (!isNotified) sleep(16)
                        // If cancel() closed the scope meanwhile, the loaded data is dropped and
                        // no dialog is shown.
                        if (!taskScope.isOpen) return@doInUiThread
                        taskScope.notifyTaskFinished(task)
                        
                        try {
                            // From here on, cancel() only dismisses dialogs; it no longer stops
                            // the thread or closes the scope.
                            preloadTask = null
                            onIsInProgress(false)
                            
                            // Null when nothing was preselected; otherwise epochMs is read in the
                            // device's default time zone.
                            val calendar = selectedTime?.let {
                                Calendar.getInstance(TimeZone.getDefault()).apply {
                                    timeInMillis = it.epochMs
                                }
                            }
                            
                            // With both dialogs open the set holds 2. Dismissing the time dialog
                            // leaves 1, so onFinish waits until the date dialog is also dismissed.
                            val selectDateDialog = SelectDateDialog.show(
                                context = this@openSelectDateTimePopup,
                                isPickupSelected = isPickup,
                                selectedDay = calendar,
                                templates = calendarTemplates,
                                onDismissListener = { dialog ->
                                    if (isCanceled) return@show
                                    dialogs.removeIfExists(dialog)
                                    if (dialogs.count == 0L) onFinish()
                                },
                                onSelectDateCallback = { dateTimesTemplate ->
                                    val selectTimeDialog = SelectTimeDialog.show(
                                        context = this@openSelectDateTimePopup,
                                        isPickupSelected = isPickup,
                                        dateTimesTemplate = dateTimesTemplate,
                                        onDismissListener = { dialog ->
                                            if (isCanceled) return@show
                                            dialogs.removeIfExists(dialog)
                                            if (dialogs.count == 0L) onFinish()
                                        },
                                        onSelectDateAndTimeListener = { date2, time2 ->
                                            onSelected(date2, time2)
                                        }
                                    )
                                    dialogs.add(selectTimeDialog)
                                }
                            )
                            // Added only after show returns; the dismiss listener relies on the
                            // dialog being in the set.
                            dialogs.add(selectDateDialog)
                        } catch (e: Exception) {
                            // A failure here is only logged. onError is not called, and progress
                            // has already been reported as false.
                            Log.w("Uncaught", "Exception", e)
                        }
                        
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
                
            } catch (_: NotAuthorizedException) {
                // Same registration handshake as above. Progress is cleared before
                // logoutFromUiThread runs.
                if (taskScope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (!taskScope.isOpen) return@doInUiThread
                        taskScope.notifyTaskFinished(task)
                        preloadTask = null
                        onFinish()
                        onIsInProgress(false)

                        logoutFromUiThread()
                        
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
                
            } catch (_: Exception) {
                // Any other failure while loading ends the flow with onFinish, then onError.
                if (taskScope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (!taskScope.isOpen) return@doInUiThread
                        taskScope.notifyTaskFinished(task)
                        preloadTask = null
                        onFinish()
                        onIsInProgress(false)
                        onError()
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
            }
        } finally {
            // Runs on success, failure, and when the scope is already closed.
            doInUiThread { isPreloadActive = false }
        }
    }
    
    val debugName: String? = null
    
    preloadTask = object : Task {
        
        // Because debugName is null, this simply returns isPreloadActive without logging.
        override val isActive: Boolean get() {
            val value = isPreloadActive
            if (debugName != null) {
                val logger = globalLogger
                val level = LogLevel.Debug
                if (logger.isLogLevelEnabled(level)) {
                    val message = "$debugName isActive: $value"
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Task", message)
                    } finally {
                        mutex.release()
                    }
                }
            }
            return value
        }
        
        // A NotNeededException from the stop call is ignored. Closing the scope makes any queued
        // UI block return early.
        override fun cancel() {
            try {
                preloadThread.stopNonBlockingOrThrow()
            } catch (_: NotNeededException) {}
            taskScope.close()
            isPreloadActive = false
        }
    }
    
    return object : Cancelable {
        override fun cancel() {
            // The preload is canceled first. isCanceled is then set before any dismiss, so the
            // listeners return without calling onFinish.
            preloadTask?.cancel()
            preloadTask = null
            isCanceled = true
            // Iterates over a copy, then clears the set itself, because the listeners skip removal
            // once canceled.
            val dialogsList = dialogs.copyToList()
            for (index in 0L until dialogsList.length) {
                dialogsList.get(index).dismiss()
            }
            dialogs.empty()
        }
    }
}
