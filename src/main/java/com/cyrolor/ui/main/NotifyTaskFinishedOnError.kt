/*
 * The error-path twin of NotifyTaskFinished. It reports the task in the shared ref as finished,
 * and throws if the ref was never filled.
 */
package com.cyrolor.ui.main

import ic.design.task.scope.TaskScope
import ic.design.task.Task
import kotlin.jvm.internal.Ref

internal class NotifyTaskFinishedOnError (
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
