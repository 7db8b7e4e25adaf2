/*
 * Decides what sits beside the rate-order answer field. While the controller holds a non-blank
 * custom answer and the input has a type, it shows a clear button: a clickable layer stacked with
 * a padded icon. Otherwise it shows a zero-size Space. Both views are built at most once and kept
 * in caller-owned refs, so repeated layout passes reuse the same instances instead of creating new
 * ones.
 */
package pribetor.orders.ui.order.rate.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List
import kotlin.jvm.internal.Ref
import pribetor.orders.ui.order.rate.RateOrderViewController

internal fun rateOrderInputContainer(
	debugName: String?,
	debugColor: Color?,
	touchDebugName: String?,
	childRef: Ref.ObjectRef<View>,
	noViewRef: Ref.ObjectRef<View>,
	input: TextInput,
	clearInput: TextInput,
	controller: RateOrderViewController,
) : SizePreservingDecoratorView {

	return object : SizePreservingDecoratorView() {

		override val debugName: String? get() = debugName
		override val debugColor: Color? get() = debugColor
		override val touchDebugName: String? get() = touchDebugName

		// Shows the clear button while there is a non-blank answer, otherwise an empty space
		override val subview: View get() {
			// A null answer counts as empty. With isNotBlank, an answer such as "   " also falls
			// back to the Space.
			val customAnswer = controller.customAnswer ?: ""
			if (customAnswer.isNotBlank() && input.type != null) {
				// The stored child is returned as-is once built, even if clearInput or the padding
				// later change. Clearing childRef.element forces a rebuild.
				return childRef.element ?: run {
					val horizontalPadding = pribeTorPadding
					val verticalPadding = pribeTorPadding
					val icon = Image(
						width = Float.NEGATIVE_INFINITY,
						height = Float.NEGATIVE_INFINITY,
						image = getResImage(R.drawable.icon_textfield_clear),
					)
					// Only the horizontal and vertical terms are non-zero, so the icon gets
					// pribeTorPadding on every side; for example, with pribeTorPadding 8, every
					// side is 0 + 8 + 0 = 8.
					val paddingView = rateOrderInputPadding(
						translationY = 0f,
						left = 0f,
						horizontal = horizontalPadding,
						padding = 0f,
						right = 0f,
						top = 0f,
						vertical = verticalPadding,
						bottom = 0f,
						child = icon,
						weight = 1f,
						debugName = null,
						debugColor = null,
						touchDebugName = null,
						isManualDrawEnabled = false,
					)
					// Its click writes an empty string into clearInput, not into input, so the
					// caller decides which TextInput is cleared.
					val clickableView = rateOrderInputClickable(
						isClickEnabled = true,
						clickTouchDirective = TouchDirective.Capture,
						clickExtraRadius = 0f,
						width = Float.POSITIVE_INFINITY,
						height = Float.POSITIVE_INFINITY,
						weight = 1f,
						horizontalAlign = center,
						verticalAlign = center,
						debugName = null,
						debugColor = null,
						touchDebugName = null,
						input = clearInput,
					)
					// The clickable comes first in the list and the padded icon second. The stack
					// takes its size and alignment from paddingView, so the tappable area matches
					// the icon plus its padding.
					rateOrderInputStack(
						weight = 1f,
						horizontalAlign = paddingView.layoutHorizontalAlign,
						verticalAlign = paddingView.layoutVerticalAlign,
						opacity = 1f,
						translationX = 0f,
						translationY = 0f,
						children = List<View>(clickableView, paddingView),
						debugName = null,
						debugColor = null,
						widthSource = paddingView,
						heightSource = paddingView,
					).also { childRef.element = it }
				}
			}
			// Built once and kept in noViewRef; later calls without an answer return the same
			// instance.
			return noViewRef.element ?: Space(
				width  = 0f,
				height = 0f,
			).also { space ->
				noViewRef.element = space
			}
		}

		/**
		 * Fixed at full opacity; the two states are switched by swapping the subview, not by
		 * fading.
		 */
		override val opacity: Float get() = 1f

	}
}
