/*
 * Runs as a UI-thread action after the product was loaded successfully. It waits for the
 * isNotified handshake, then, only if the scope is still open, finishes the task, hides the
 * waiting indicator and asks the view to open that product's details.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import kotlin.jvm.internal.Ref

class HandleOpenProductOpenDetailsUiAction(
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Cancelable?>,
    private val isNotified: Ref.BooleanRef,
    private val vm: MainVM,
    private val transition: Transition,
    private val productId: String
): Function0<Unit> {

    override fun invoke() {
        // Wait until the task has been registered in the scope
        while (!isNotified.element) sleep(16)
        if (scope.isOpen) {
            scope.notifyTaskFinished(task = task.element ?: throw UninitializedPropertyAccessException("task"))
            vm.viewCallback?.hideWaiting(transition)
            // With no viewCallback attached, both calls are skipped through the safe calls, and no
            // details screen opens.
            vm.viewCallback?.openProductDetails(productId = productId)
        }
    }
}
