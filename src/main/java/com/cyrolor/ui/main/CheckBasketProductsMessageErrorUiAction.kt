/*
 * Runs as a UI-thread action for a basket-product check that failed with a MessageException. It
 * waits for the isNotified handshake, and only if the scope is open does it finish the task, hide
 * the waiting indicator and toast the exception's own message.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.ui.common.toast.showErrorToast
import ic.base.throwables.MessageException
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import kotlin.jvm.internal.Ref

class CheckBasketProductsMessageErrorUiAction(
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Cancelable>,
    private val isNotified: Ref.BooleanRef,
    private val vm: MainVM,
    private val transition: Transition,
    private val e: MessageException
): Function0<Unit> {

    override fun invoke() {
        // Wait until the task has been registered in the scope
        while (!isNotified.element) sleep(16)
        // Once the scope is closed, nothing is shown, so a cancelled check leaves the screen
        // unchanged.
        if (scope.isOpen) {
            scope.notifyTaskFinished(task.element ?: throw UninitializedPropertyAccessException("task"))
            vm.viewCallback?.hideWaiting(transition)
            showErrorToast(e.message)
        }
    }
}
