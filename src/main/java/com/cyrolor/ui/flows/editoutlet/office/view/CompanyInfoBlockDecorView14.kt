/*
 * A decorator that, on each read of subview, picks either a zero-size space or a clear-text
 * button, based on the controller's company name and on the input's type. Each of these two views
 * is built on first need and stored in its Ref holder (noViewRef or childRef), so later reads
 * return the same instance. The button stacks a full-size clickable layer over a padded clear
 * icon. The clickable layer empties clearInput, and the icon sets the button's size.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.getPribeTorPadding
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.getCenter
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List

import kotlin.jvm.internal.Ref

class CompanyInfoBlockDecorView14(
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?,
	private val childRef: Ref.ObjectRef<View>,
	private val noViewRef: Ref.ObjectRef<View>,
	private val input: TextInput,
	private val clearInput: TextInput,
	private val controller: CreateOfficeOutletViewController,
) : SizePreservingDecoratorView() {

	override val opacity: Float get() = 1f

	// Shows a clear button while the company name is not blank, an empty space otherwise
	override val subview: View get() {

		// A null or blank company name, or an input whose type is null, selects the empty branch;
		// for example, a name of "  " yields the Space.
		return if (controller.state.companyName.isNullOrBlank() || input.type == null) {
			val noView = noViewRef.element
			if (noView != null) { noView }
			else {
				// A zero-by-zero Space, created once and kept in noViewRef so that repeated layout
				// passes get the same object.
				Space(0F, 0F).also { noViewRef.element = it }
			}
		}
		else {
			val child = childRef.element
			if (child != null) { child }
			else {
				// The clear icon gets getPribeTorPadding on every side, because the horizontal and
				// vertical values each add into two of the padding sums.
				val paddingView: View = CompanyInfoBlockPaddingView14(
					translationY = 0F,
					left = 0F,
					horizontal = getPribeTorPadding(),
					padding = 0F,
					right = 0F,
					top = 0F,
					vertical = getPribeTorPadding(),
					bottom = 0F,
					child = Image(
						Float.NEGATIVE_INFINITY,
						Float.NEGATIVE_INFINITY,
						image = getResImage(R.drawable.icon_textfield_clear),
					),
					layoutWeight = 1F,
					debugName = null,
					debugColor = null,
					touchDebugName = null,
					isManualDrawEnabled = false,
				)
				// The alignment is copied from the padding view so that the stack sits where the
				// icon alone would.
				val layoutHorizontalAlign = paddingView.layoutHorizontalAlign
				val layoutVerticalAlign = paddingView.layoutVerticalAlign
				// The stack takes both its width and its height from paddingView. The clickable
				// layer's infinite layoutWidth and layoutHeight let it fill that area, so taps
				// anywhere on the icon's padded box clear the input.
				CompanyInfoBlockStackView14(
					layoutWeight = 1F,
					layoutHorizontalAlign = layoutHorizontalAlign,
					layoutVerticalAlign = layoutVerticalAlign,
					opacity = 1F,
					translationX = 0F,
					translationY = 0F,
					subviews = List(
						CompanyInfoBlockClickableView14(
							isClickEnabled = true,
							clickTouchDirective = TouchDirective.Capture,
							clickExtraRadius = 0F,
							layoutWidth = Float.POSITIVE_INFINITY,
							layoutHeight = Float.POSITIVE_INFINITY,
							layoutWeight = 1F,
							layoutHorizontalAlign = getCenter(),
							layoutVerticalAlign = getCenter(),
							debugName = null,
							debugColor = null,
							touchDebugName = null,
							input = clearInput,
						),
						paddingView,
					),
					debugName = null,
					debugColor = null,
					widthView = paddingView,
					heightView = paddingView,
				).also { childRef.element = it }
			}
		}
	}
}
