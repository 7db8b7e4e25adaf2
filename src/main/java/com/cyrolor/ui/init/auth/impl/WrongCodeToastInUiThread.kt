/*
 * UI-thread callback that waits until its task is registered. Then, if the scope is still open, it
 * reports the task finished and shows a fixed error toast.
 */
package com.cyrolor.ui.init.auth.impl

import com.cyrolor.ui.common.toast.showErrorToast
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep

private class WrongCodeToastInUiThread(
    private val scope: TaskScope,
    private val task: () -> Cancelable,
    private val isNotified: () -> Boolean
): () -> Unit {
    override operator fun invoke() {
        // Waits in 16 ms steps until the registration flag is set.
        while (!isNotified()) sleep(16)
        if (scope.isOpen) {
            val cancelable = task()
            scope.notifyTaskFinished(cancelable)
            showErrorToast(
                "Неправильний код. " +
                "Спробуйте знову"
            )
        }
    }
}
