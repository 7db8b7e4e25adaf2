/*
 * Reports the task held in the shared reference as finished to the scope. If the reference is
 * still unset, it throws UninitializedPropertyAccessException.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.design.task.Task
import ic.design.task.scope.TaskScope
import kotlin.jvm.internal.Ref

class NotifyTaskFinished(
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Task?>
) : Function0<Unit> {

    override operator fun invoke() {
        scope.notifyTaskFinished(
            task.element
                ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized")
        )
    }

}
