/*
 * Runs as a UI-thread action when loading a product fails with an IoException. After the
 * isNotified handshake, and only while the scope is open, it marks the task finished, hides the
 * waiting indicator and shows the connection-error toast.
 */
package com.cyrolor.ui.main

import com.cyrolor.R
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.ui.common.toast.showErrorToast
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import kotlin.jvm.internal.Ref

class HandleOpenProductConnectionErrorUiAction(
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Cancelable?>,
    private val isNotified: Ref.BooleanRef,
    private val vm: MainVM,
    private val transition: Transition
): Function0<Unit> {

    override fun invoke() {
        // Wait until the task has been registered in the scope
        while (!isNotified.element) sleep(16)
        if (scope.isOpen) {
            // A null task reference throws UninitializedPropertyAccessException. The background
            // side sets the reference before it sets isNotified.
            scope.notifyTaskFinished(task = task.element ?: throw UninitializedPropertyAccessException("task"))
            vm.viewCallback?.hideWaiting(transition)
            showErrorToast(R.string.connectionError)
        }
    }
}
