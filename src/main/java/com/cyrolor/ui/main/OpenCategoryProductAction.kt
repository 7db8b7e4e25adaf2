/*
 * Runs after a category-opening task succeeds. It blocks until the launching code sets the shared
 * flag. It then reports the stored task as finished and clears the view model's pending task.
 * Last, it hides the waiting indicator, opens the shop at the category, and then opens that
 * product's details.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import kotlin.jvm.internal.Ref

class OpenCategoryProductAction(
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Cancelable>,
    private val isNotified: Ref.BooleanRef,
    private val vm: MainVM,
    private val transition: Transition,
    private val categoryId: String,
    private val productId: Ref.ObjectRef<String>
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
        // If the scope has closed, nothing is reported and no screen opens.
        if (scope.isOpen) {
            scope.notifyTaskFinished(task.element ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized"))
            vm.openCategoryTask = null
            vm.viewCallback?.hideWaiting(transition)
            vm.viewCallback?.openShop(categoryId)
            // The product id is read from the shared reference here, so the value it holds at
            // finish time is the one shown.
            vm.viewCallback?.openProductDetails(productId.element)
        }
    }

}
