/*
 * Handles a load failure that carries a message: finishes the stored task if there is one, and
 * while the scope remains open shows the exception's message as an error toast and goes back.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import com.cyrolor.ui.checkout.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.common.toast.showErrorToast
import ic.base.throwables.MessageException
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import kotlin.jvm.internal.Ref

class LoadMessageErrorAction1(
	private val ref: Ref.ObjectRef<Cancelable>,
	private val scope: TaskScope,
	private val e: MessageException,
	private val controller: PersonalOffersViewController
) : Action {
	override fun run() {
		val task = ref.element
		if (task != null) {
			scope.notifyTaskFinished(task)
		}
		if (scope.isOpen) {
			showErrorToast(e.message)
			controller.goBack()
		}
	}
}
