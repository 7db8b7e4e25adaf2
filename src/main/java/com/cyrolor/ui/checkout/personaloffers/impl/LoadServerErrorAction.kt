/*
 * Handles a server failure of the load: reports any stored task as finished, and, only while the
 * scope is open, shows the server-error toast and leaves the screen via goBack.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import com.cyrolor.R
import com.cyrolor.ui.checkout.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.common.toast.showErrorToast
import ic.android.storage.res.getResString
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import kotlin.jvm.internal.Ref

class LoadServerErrorAction(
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
			showErrorToast(getResString(R.string.serverError))
			controller.goBack()
		}
	}
}
