/*
 * A decorator that picks its subview on every read from the controller's isCompanyNameError flag.
 * While the flag is set it returns the given child; otherwise it returns a zero-size Space kept in
 * the shared noView reference, so instances holding the same reference reuse one Space once it
 * exists.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

import kotlin.jvm.internal.Ref

class CompanyInfoBlockInlined18 (
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?,
	private val child: View,
	private val noView: Ref.ObjectRef<View?>,
	private val controller: CreateOfficeOutletViewController
) : SizePreservingDecoratorView() {

	// Shows the error text only while there is an error, otherwise a cached zero-size space
	override val subview: View get() {
		// Only null versus non-null matters here; the string's content is never used.
		val error = controller.run {
			if (isCompanyNameError)
				getResString(R.string.fieldCannotBeEmpty)
			else
				null
		}
		if (error != null) return child
		var element = noView.element
		if (element == null) {
			element = Space(0f, 0f)
			noView.element = element
		}
		return element
	}

	override val opacity: Float get() = 1f

}
