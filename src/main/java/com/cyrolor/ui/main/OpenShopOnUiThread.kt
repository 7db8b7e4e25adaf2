/*
 * Follows the same handshake as OpenCategoryOnUiThread. It waits in 16 ms steps for isNotified,
 * then, only while the scope is open, finishes the task, clears openCategoryTask, hides waiting
 * and opens the shop with no category.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition

import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep

import kotlin.jvm.internal.Ref

class OpenShopOnUiThread(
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
			viewModel.viewCallback?.openShop(null)
		}

	}

}
