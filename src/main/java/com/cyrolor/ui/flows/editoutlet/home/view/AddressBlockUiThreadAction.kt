/*
 * Callback that waits for isNotified to be set, then, only if the scope is still open, reports the
 * stored task as finished and scrolls the controller to the bottom.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.impl.scrollToBottom
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import kotlin.jvm.internal.Ref

internal class AddressBlockUiThreadAction(
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Cancelable?>,
    private val isNotified: Ref.BooleanRef,
    private val controller: EditHomeOutletViewController
) : () -> Unit {

    override fun invoke() {
        // Wait until the task reference has been published
        while (isNotified.element.not()) sleep(16L)
        if (scope.isOpen) {
            // Throws if isNotified was set while the task reference is still null.
            scope.notifyTaskFinished(
                task.element ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized")
            )
            controller.scrollToBottom()
        }
    }

}
