/*
 * Builds an anonymous StackView whose width and height are recomputed from lambdas, while weight,
 * alignments, opacity, translations, children and debug values are fixed at call time. Weight and
 * opacity default to 1, translations to 0 and alignments to center.
 */
package ic.gui.scope.ext.views.stack

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

fun Stack (
	
	getWidth: () -> Float,
	getHeight: () -> Float,
	weight: Float = 1F,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1F,
	translationX: Float = 0F,
	translationY: Float = 0F,
	
	children: List<View>,
	
	debugName: String? = null,
	debugColor: Color? = null
	
) : StackView {
	val getWidth0 = getWidth
	val getHeight0 = getHeight
	val weight0 = weight
	val horizontalAlign0 = horizontalAlign
	val verticalAlign0 = verticalAlign
	val opacity0 = opacity
	val translationX0 = translationX
	val translationY0 = translationY
	val children0 = children
	val debugName0 = debugName
	val debugColor0 = debugColor
	return object : StackView() {
		/**
		 * Each read calls the lambda again, so a size that tracks other state needs no new view.
		 */
		override val layoutWidth get() = getWidth0()
		override val layoutHeight get() = getHeight0()
		override val layoutWeight get() = weight0
		override val layoutHorizontalAlign get() = horizontalAlign0
		override val layoutVerticalAlign get() = verticalAlign0
		override val opacity get() = opacity0
		/**
		 * Translations are fixed values here, unlike the sizes; touchDebugName is not overridden,
		 * so StackView's inherited value applies.
		 */
		override val translationX get() = translationX0
		override val translationY get() = translationY0
		override val subviews get() = children0
		override val debugName get() = debugName0
		override val debugColor get() = debugColor0
	}
}
