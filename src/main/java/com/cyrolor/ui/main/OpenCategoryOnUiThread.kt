/*
 * UI-thread action that opens the shop at the resolved category. It sleeps in 16 ms steps until
 * the background thread sets isNotified. Then, only if the scope is still open, it finishes its
 * task, clears openCategoryTask, hides waiting and opens the shop with categoryId.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition

import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep

import kotlin.jvm.internal.Ref

class OpenCategoryOnUiThread(
	private val scope: TaskScope,
	private val task: Ref.ObjectRef<Cancelable>,
	private val isNotified: Ref.BooleanRef,
	private val viewModel: MainVM,
	private val transition: Transition,
	private val categoryId: String
) : () -> Unit {

	override operator fun invoke() = execute()

	private fun execute() {

		while (!isNotified.element) sleep(16)

		if (scope.isOpen) {
			scope.notifyTaskFinished(task.element)
			viewModel.openCategoryTask = null
			viewModel.viewCallback?.hideWaiting(transition)
			viewModel.viewCallback?.openShop(categoryId)
		}

	}

}
