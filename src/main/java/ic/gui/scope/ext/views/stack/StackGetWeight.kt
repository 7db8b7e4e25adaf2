/*
 * Builds an anonymous StackView whose layout weight comes from a lambda, while width, height,
 * alignments, opacity, children and debug names are fixed at call time. Alignments default to
 * center and opacity to 1, and no translation or scale is overridden.
 */
package ic.gui.scope.ext.views.stack

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

fun Stack (
	
	width: Float,
	height: Float,
	getWeight: () -> Float,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1F,
	
	children: List<View>,
	
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null
	
) : StackView {
	val children0 = children
	val width0 = width
	val height0 = height
	// weight0 holds the lambda itself, not a number; it is only called inside layoutWeight below.
	val weight0 = getWeight
	val horizontalAlign0 = horizontalAlign
	val verticalAlign0 = verticalAlign
	val opacity0 = opacity
	val debugName0 = debugName
	val debugColor0 = debugColor
	val touchDebugName0 = touchDebugName
	return object : StackView() {
		override val subviews get() = children0
		override val layoutWidth get() = width0
		override val layoutHeight get() = height0
		/**
		 * The lambda runs on every read, so two reads can return different weights if its source
		 * changes.
		 */
		override val layoutWeight get() = weight0()
		override val layoutHorizontalAlign get() = horizontalAlign0
		override val layoutVerticalAlign get() = verticalAlign0
		override val opacity get() = opacity0
		override val debugName get() = debugName0
		override val debugColor get() = debugColor0
		override val touchDebugName get() = touchDebugName0
	}
}
