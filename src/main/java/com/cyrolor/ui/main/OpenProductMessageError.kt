/*
 * Reports a product open that failed with a MessageException. It waits until another party sets
 * isNotified, then acts only if the task scope is still open. In that case it marks the task
 * finished, hides the waiting indicator for the transition and toasts the exception message.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.ui.common.toast.showErrorToast
import ic.base.throwables.MessageException
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import kotlin.jvm.internal.Ref

internal class OpenProductMessageError(
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Cancelable?>,
    private val isNotified: Ref.BooleanRef,
    private val vm: MainVM,
    private val transition: Transition,
    private val e: MessageException,
) : () -> Unit {

    override fun invoke() {
        // Busy-polls every 16 ms; if task.element is still null once isNotified is true, the
        // exception below is thrown.
        while (!isNotified.element) sleep(16)
        // A closed scope skips all UI work.
        if (scope.isOpen) {
            scope.notifyTaskFinished(
                task.element ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized")
            )
            vm.viewCallback?.hideWaiting(transition)
            showErrorToast(e.message)
        }
    }

}
