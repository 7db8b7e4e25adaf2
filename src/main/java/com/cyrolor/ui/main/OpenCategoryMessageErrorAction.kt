/*
 * Runs when a category-opening task fails with a message exception. It waits for the launching
 * code's flag. If the task scope is still open, it reports the task finished, clears the view
 * model's pending task and hides the waiting indicator. It then shows the exception's message as
 * an error toast.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.ui.common.toast.showErrorToast
import ic.base.throwables.MessageException
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import kotlin.jvm.internal.Ref

class OpenCategoryMessageErrorAction(
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Cancelable>,
    private val isNotified: Ref.BooleanRef,
    private val vm: MainVM,
    private val transition: Transition,
    private val exception: MessageException
) : (() -> Unit) {

    override fun invoke() {
        openShopWhenFinished()
    }

    fun openShopWhenFinished() {
        // Wait until the launching code has signalled that the task is stored
        while (!isNotified.element) {
            // Sleeps between checks, which keeps the calling thread blocked until the flag
            // changes.
            sleep(16)
        }
        // A closed scope skips both the report and the toast.
        if (scope.isOpen) {
            scope.notifyTaskFinished(task.element ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized"))
            vm.openCategoryTask = null
            vm.viewCallback?.hideWaiting(transition)
            showErrorToast(exception.message)
        }
    }

}
