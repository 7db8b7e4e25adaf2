/*
 * Makes a child view visible only while controller.isEntranceError is true, and otherwise shows a
 * zero-sized space. That space is built on first need and cached in the noView reference, which is
 * passed in from outside. The choice is made anew on each read of subview, while opacity stays
 * fixed at 1.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

class ApartmentBlockInlinedPribeTorTextInputWithErrorDefault18(
	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String,
	private val child: View,
	private val noView: kotlin.jvm.internal.Ref .ObjectRef<ic.gui.view.View?>,
	private val controller: EditHomeOutletViewController
) : SizePreservingDecoratorView() {

	// Shows the child only while there is an entrance error, otherwise a cached empty space
	override val subview: View get() {
		// The looked-up string only picks the branch, and its contents never reach the result.
		val errorText = if (this.controller.isEntranceError) getResString(R.string.fieldCannotBeEmpty) else null
		return if (errorText != null) {
			this.child
		} else {
			// The Space is stored in noView when first created, so every later call without an
			// error reuses that one instance.
			this.noView.element ?: run {
				val view = Space(width = 0f, height = 0f)
				this.noView.element = view
				view
			}
		}
	}

	override val opacity = 1f

}
