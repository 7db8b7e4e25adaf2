/*
 * UI-thread action for a basket check that found the user not authorized. While the scope is still
 * open, it reports its task finished, hides the waiting indicator and logs out.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep

internal class CheckBasketProductsUiNotAuthorized(
    private val scope: TaskScope,
    private val task: () -> Cancelable,
    private val isNotified: () -> Boolean,
    private val vm: MainVM,
    private val transition: Transition
) : () -> Unit {

    override fun invoke() {
        // Wait until the background thread has registered the task in the scope
        while (!isNotified()) sleep(16)
        if (scope.isOpen) {
            scope.notifyTaskFinished(task())
            vm.viewCallback?.hideWaiting(transition)
            vm.logoutFromUiThread()
        }
    }
}
