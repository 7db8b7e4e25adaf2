/*
 * Applies a state produced by the load: finishes the stored task if there is one, then, while the
 * scope is still open, sets the controller's state and redraws the view with it.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import com.cyrolor.ui.checkout.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.checkout.personaloffers.State
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import kotlin.jvm.internal.Ref

class LoadUiStateAction(
	private val ref: Ref.ObjectRef<Cancelable>,
	private val scope: TaskScope,
	private val controller: PersonalOffersViewController,
	private val newState: State
) : Action {
	override fun run() {
		val task = ref.element
		if (task != null) {
			scope.notifyTaskFinished(task)
		}
		if (scope.isOpen) {
			controller.state = newState
			controller.updateView()
		}
	}
}
