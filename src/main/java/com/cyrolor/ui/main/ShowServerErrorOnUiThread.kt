/*
 * UI-thread action for unexpected failures in the background work. After waiting in 16 ms steps
 * for isNotified, it checks the scope. If the scope is still open, it finishes the task, clears
 * openCategoryTask, hides waiting and shows the serverError toast.
 */
package com.cyrolor.ui.main

import com.cyrolor.R
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.ui.common.toast.showErrorToast

import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep

import kotlin.jvm.internal.Ref

/** Show toast server error. */
class ShowServerErrorOnUiThread(
	private val scope: TaskScope,
	private val task: Ref.ObjectRef<Cancelable>,
	private val isNotified: Ref.BooleanRef,
	private val viewModel: MainVM,
	private val transition: Transition
) : () -> Unit {

	override operator fun invoke() = execute()

	private fun execute() {

		while (!isNotified.element) sleep(16)

		if (scope.isOpen) {
			scope.notifyTaskFinished(task.element)
			viewModel.openCategoryTask = null
			viewModel.viewCallback?.hideWaiting(transition)
			showErrorToast(R.string.serverError)
		}

	}

}
