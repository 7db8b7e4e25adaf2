/*
 * Runs after a category-opening task succeeds. It blocks until the launching code sets the shared
 * flag. If the task scope is still open, it reports the task finished and clears the view model's
 * pending task. It then hides the waiting indicator and opens the shop at the category.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import kotlin.jvm.internal.Ref

class OpenCategoryShopAction(
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Cancelable>,
    private val isNotified: Ref.BooleanRef,
    private val vm: MainVM,
    private val transition: Transition,
    private val categoryId: String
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
        // If the scope has closed, nothing is reported and the shop stays closed.
        if (scope.isOpen) {
            scope.notifyTaskFinished(task.element ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized"))
            vm.openCategoryTask = null
            vm.viewCallback?.hideWaiting(transition)
            vm.viewCallback?.openShop(categoryId)
        }
    }

}
