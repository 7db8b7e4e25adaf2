/*
 * A decorator over the patronymic field that shows a clear-button stack while the controller state
 * holds a non-blank patronymic and input.type is non-null, and a zero-size Space otherwise. The
 * stack and the Space are each built on first need and kept in the caller-supplied Refs child and
 * noView, so later reads return the same instances. The button inside the stack is bound to
 * clearInput.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.Center
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List

import kotlin.jvm.internal.Ref

class PatronymicInputDecorView (
	override val debugName : String,
	override val debugColor : Color?,
	override val touchDebugName : String,
	private val child : Ref.ObjectRef<View?>,
	private val noView : Ref.ObjectRef<View?>,
	private val input : TextInput,
	private val clearInput : TextInput,
	private val controller : EditHomeOutletViewController
) :
	SizePreservingDecoratorView()
{

	/*
	 * Opacity
	 */
	override val opacity get() = 1F

	/*
	 * Subview: clear button over the input while the patronymic is filled, empty space otherwise.
	 * Both views are built once and cached.
	 */
	override val subview : View get() {
	
		// isNullOrBlank treats null, "" and "   " alike, so a patronymic made only of spaces
		// selects the Space.
		if (
			!controller.state.patronymic.isNullOrBlank() &&
			(input.type != null)
		) {
			// Checking the cache first keeps repeated reads of subview from rebuilding the image,
			// padding and button.
			val cached = child.element
			if (cached != null) return cached
			// The icon gets pribeTorPadding on two sides.
			val clearPadding = PersonalInfoBlockClearPadding(
				0F, 0F, pribeTorPadding, 0F, 0F, 0F, pribeTorPadding, 0F,
				Image(
					Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
					image = getResImage(R.drawable.icon_textfield_clear)
				),
				1F, null, null, null, false
			)
			// The stack holds the button and the padded icon, in that order, and copies its
			// alignment from clearPadding.
			val stack = PersonalInfoBlockClearStack(
				1F,
				clearPadding.layoutHorizontalAlign,
				clearPadding.layoutVerticalAlign,
				1F,
				0F,
				0F,
				List(
					PersonalInfoBlockClearButton(
						true,
						TouchDirective.Capture,
						0F,
						Float.POSITIVE_INFINITY,
						Float.POSITIVE_INFINITY,
						1F,
						Center,
						Center,
						null,
						null,
						null,
						clearInput
					),
					clearPadding
				),
				null,
				null,
				clearPadding,
				clearPadding
			)
			// This cache is never cleared here, so after the patronymic is cleared and filled
			// again the same stack returns.
			child.element = stack
			return stack
		}
			
		// The Space is created on the first read that takes this branch and is reused afterwards.
		return noView.element ?: Space(0F, 0F).also { noView.element = it }
	}
}
