/*
 * Reports the task held in a shared ref as finished to the scope. It throws
 * UninitializedPropertyAccessException if the ref is still empty when it runs.
 */
package com.cyrolor.ui.main

import ic.design.task.scope.TaskScope
import ic.design.task.Task
import kotlin.jvm.internal.Ref

internal class NotifyTaskFinished (
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Task?>,
)
    : () -> Unit
{
    override fun invoke() {
        scope.notifyTaskFinished(
            task.element ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized")
        )
    }
}
