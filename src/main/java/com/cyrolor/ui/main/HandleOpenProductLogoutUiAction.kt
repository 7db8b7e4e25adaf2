/*
 * Runs as a UI-thread action when loading a product throws NotAuthorizedException. It waits for
 * isNotified, then, only if the scope is open, finishes the task, hides the waiting indicator and
 * logs the user out through the view model.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import kotlin.jvm.internal.Ref

class HandleOpenProductLogoutUiAction(
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Cancelable?>,
    private val isNotified: Ref.BooleanRef,
    private val vm: MainVM,
    private val transition: Transition,
): Function0<Unit> {

    override fun invoke() {
        // Wait until the task has been registered in the scope
        while (!isNotified.element) sleep(16)
        if (scope.isOpen) {
            scope.notifyTaskFinished(task = task.element ?: throw UninitializedPropertyAccessException("task"))
            vm.viewCallback?.hideWaiting(transition)
            // The waiting indicator is hidden before logout, so it is not left showing for this
            // transition.
            vm.logoutFromUiThread()
        }
    }
}
