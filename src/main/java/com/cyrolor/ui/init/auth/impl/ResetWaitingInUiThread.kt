/*
 * UI-thread callback that waits until its task is registered. Then, if the scope is still open, it
 * reports the task finished and ends the controller's waiting state.
 */
package com.cyrolor.ui.init.auth.impl

import com.cyrolor.ui.init.auth.AuthViewController
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep

private class ResetWaitingInUiThread(
    private val scope: TaskScope,
    private val task: () -> Cancelable,
    private val isNotified: () -> Boolean,
    private val controller: AuthViewController
): () -> Unit {
    override operator fun invoke() {
        // Polls every 16 ms so that the task is never reported finished before it is reported
        // started.
        while (!isNotified()) sleep(16)
        if (scope.isOpen) {
            val cancelable = task()
            scope.notifyTaskFinished(cancelable)
            controller.isWaiting = false
            controller.updateView()
        }
    }
}
