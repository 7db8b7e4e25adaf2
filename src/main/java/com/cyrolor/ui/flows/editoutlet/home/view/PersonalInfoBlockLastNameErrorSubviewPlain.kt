/*
 * Switches between the given child and an empty placeholder based on the controller's
 * isLastNameError flag. The flag is checked again on every subview read, so the displayed view
 * tracks the flag without separate update calls.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

import kotlin.jvm.internal.Ref

class PersonalInfoBlockLastNameErrorSubviewPlain(
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?,
	private val child: View,
	private val noView: Ref.ObjectRef<View?>,
	private val controller: EditHomeOutletViewController,
): SizePreservingDecoratorView() {

	override val opacity: Float
		get() = 1f

	override val subview: View get() {
		// The looked-up message is used only to test the flag. A non-null value means the error is
		// set and the child is shown.
		val errorText = if (controller.isLastNameError) getResString(R.string.fieldCannotBeEmpty) else null
		if (errorText != null) {
			return child
		}
		// The empty Space is built once, on the first error-free read, and stored in noView. Every
		// later error-free read reuses that instance.
		return noView.element ?: Space(
			width = 0f,
			height = 0f,
		).also { noView.element = it }
	}

}
