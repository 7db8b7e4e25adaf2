/*
 * Ends the load by marking any stored task finished, then, only if the scope is still open, logs
 * the user out and moves to authorization.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import com.cyrolor.ui.checkout.personaloffers.PersonalOffersViewController
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import kotlin.jvm.internal.Ref

class LoadLogoutAction(
	private val ref: Ref.ObjectRef<Cancelable>,
	private val scope: TaskScope,
	private val controller: PersonalOffersViewController
) : Action {
	override fun run() {
		val task = ref.element
		if (task != null) {
			scope.notifyTaskFinished(task)
		}
		if (scope.isOpen) {
			controller.logoutAndGoToAuthorization()
		}
	}
}
