/*
 * Builds a tappable checkbox that shows one of two drawable images depending on a checked flag
 * supplied by the caller. An image view and a full-size click area are stacked together. The stack
 * takes its size and alignment from the image. The click area forwards each tap to the caller's
 * onClick. The caller owns the checked state, so it must change whatever isChecked reads for the
 * picture to switch.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import ic.android.storage.res.getResImage
import ic.gui.align.center
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.struct.list.List

/**
 * Both arguments are lambdas rather than values, so the view queries the current state on demand
 * instead of holding a copy.
 */
fun CircleCheckbox(
	isChecked: () -> Boolean,
	onClick: () -> Unit,
): View {

	val image: View = object : ImageView() {
		override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val opacity: Float get() = 1F
		override val tint: Color? get() = null
		override val scaleMode: ScaleMode get() = ScaleMode.Fit
		override val toUseAntialiasing: Boolean get() = true
		override val toExcludeFromBlur: Boolean get() = false
		// The getter calls isChecked() on every read, so the shown drawable follows the caller's
		// state without the view being rebuilt.
		override val image: Image get() = if (isChecked()) {
			getResImage(R.drawable.checkbox_checked)
		} else {
			getResImage(R.drawable.checkbox_unchecked)
		}
	}

	// These are read once here; since the image's getters return constants, the stack below gets
	// the same center alignment.
	val horizontalAlign = image.layoutHorizontalAlign
	val verticalAlign = image.layoutVerticalAlign

	// Click area filling the whole stack, placed under the image
	val clickable: View = object : ClickableView() {
		override val isClickEnabled: Boolean get() = true
		override fun onClick() { onClick.invoke() }
		// With Capture, the tap is taken by this view; no extra touch radius is added on any side.
		override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
		override val touchExtraRadiusLeft: Float get() = 0F
		override val touchExtraRadiusRight: Float get() = 0F
		override val touchExtraRadiusTop: Float get() = 0F
		override val touchExtraRadiusBottom: Float get() = 0F
		// Positive infinity is used here, while the image uses negative infinity, so this area is
		// sized differently from the image it sits under.
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = center
		override val layoutVerticalAlign: Float get() = center
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override val isSecondaryClickEnabled: Boolean get() = false
		override fun onSecondaryClick() {}
	}

	val children = List(clickable, image)

	return object : StackView() {
		// The stack forwards its size to the image's getters, so the checkbox's footprint is the
		// image's.
		override val layoutWidth: Float get() = image.layoutWidth
		override val layoutHeight: Float get() = image.layoutHeight
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign
		override val opacity: Float get() = 1F
		override val translationX: Float get() = 0F
		override val translationY: Float get() = 0F
		override val subviews: List<View> get() = children
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
	}

}
