/*
 * Runs off the UI thread as a delayed starter. After a short sleep, if taskScope is still open, it
 * posts AddressBlockUiThreadAction to the UI thread and registers that UI task with the scope.
 * Completion is posted back to the UI thread as a finish notice to thisTaskScope, then an isActive
 * reset; failures post the error variants and rethrow.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.util.time.duration.Duration
import kotlin.jvm.internal.Ref

class BackgroundTask(
    private val taskScope: CloseableTaskScope,
    private val isActive: Ref.BooleanRef,
    private val thisTaskScope: TaskScope,
    private val task: Ref.ObjectRef<Task?>,
    private val controller: EditHomeOutletViewController
) : Function0<Unit> {

    override operator fun invoke() {
        try {
            val scope: TaskScope = taskScope
            try {
                // Waits 0.125 s before starting the UI task
                sleep(Duration((1000 * 0.125).toLong()))
                // If the scope closed during the wait, no UI task starts, but finish and inactive
                // are still posted.
                if (scope.isOpen) {
                    val started = Ref.BooleanRef()
                    val uiTask = Ref.ObjectRef<Cancelable?>()
                    uiTask.element = doInUiThread(
                        AddressBlockUiThreadAction(scope, uiTask, started, controller)
                    )
                    scope.notifyTaskStarted(
                        uiTask.element
                            ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized")
                    )
                    // started flips only after notifyTaskStarted succeeds; the flag is shared with
                    // the UI action.
                    started.element = true
                }
            } catch (throwable: Throwable) {
                doInUiThread(NotifyTaskFinishedAfterError(thisTaskScope, task))
                // This rethrow reaches the outer catch, so an inner failure posts both the finish
                // notice and the inactive reset.
                throw throwable
            }
            doInUiThread(NotifyTaskFinished(thisTaskScope, task))
        } catch (throwable: Throwable) {
            doInUiThread(MarkInactiveAfterError(isActive))
            throw throwable
        }
        doInUiThread(MarkInactive(isActive))
    }
}
