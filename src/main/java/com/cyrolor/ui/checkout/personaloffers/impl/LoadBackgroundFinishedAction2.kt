/*
 * Tells the scope that the task held in the shared reference has finished, and throws
 * UninitializedPropertyAccessException if no task has been stored yet.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import ic.design.task.Task
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import kotlin.jvm.internal.Ref

class LoadBackgroundFinishedAction2(
	private val scope: TaskScope,
	private val ref: Ref.ObjectRef<Task>
) : Action {
	override fun run() {
		val task: Task = ref.element
			?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized")
		scope.notifyTaskFinished(task)
	}
}
