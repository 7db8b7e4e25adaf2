/*
 * Decides on each subview read whether the last-name field shows a clear icon, based on the
 * controller's lastName state and whether input has a type. The empty placeholder and the icon
 * view are both built lazily and cached in the two Ref holders. Switching back and forth between
 * the two states reuses the same instances rather than rebuilding them.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput

import kotlin.jvm.internal.Ref

class PersonalInfoBlockLastNameSubview(
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?,
	private val child: Ref.ObjectRef<View?>,
	private val noView: Ref.ObjectRef<View?>,
	private val input: TextInput,
	private val clickInput: TextInput,
	private val controller: EditHomeOutletViewController,
): SizePreservingDecoratorView() {

	override val opacity: Float
		get() = 1f

	override val subview: View get() {
		val lastName = controller.state.lastName
		// The clear icon is shown only for a non-blank last name in a typed input
		if (lastName.isNullOrBlank() || input.type == null) {
			return noView.element ?: Space(
				width = 0f,
				height = 0f,
			).also { noView.element = it }
		}
		// The icon stack is built once and stored in child, and later reads return the cached
		// view. Edits to this construction therefore take effect only before the first build.
		return child.element ?: run {
			val clearIcon = Padding(
				paddingLeft = pribeTorPadding,
				paddingRight = pribeTorPadding,
			)(
				Image(
					width = Float.NEGATIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					image = getResImage(R.drawable.icon_textfield_clear),
				)
			)
			// The stack takes its horizontal and vertical alignment from the padded icon's own
			// layout alignment.
			Stack(
				layoutHorizontalAlign = clearIcon.layoutHorizontalAlign,
				layoutVerticalAlign = clearIcon.layoutVerticalAlign,
			)(
				Clickable(
					touchEnabled = true,
					touchDirective = TouchDirective.Capture,
					width = Float.POSITIVE_INFINITY,
					height = Float.POSITIVE_INFINITY,
					horizontalAlign = center,
					verticalAlign = center,
					onClick = clickInput::focusInput,
				),
				clearIcon,
			).also { child.element = it }
		}
	}

}
