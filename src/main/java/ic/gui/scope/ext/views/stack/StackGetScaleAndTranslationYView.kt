/*
 * A StackView whose scale and vertical translation are pulled from lambdas on each read, while its
 * layout values, opacity and subviews are fixed by the constructor.
 */
package ic.gui.scope.ext.views.stack

import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

class StackGetScaleAndTranslationYView (
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	private val getScale: () -> Float,
	private val getTranslationY: () -> Float,
	override val subviews: List<View>
) : StackView() {
	
	/**
	 * One getScale feeds both axes, so the scale is the same on both unless the lambda changes
	 * between the two reads.
	 */
	override val scaleX get() = getScale()
	override val scaleY get() = getScale()
	override val translationY get() = getTranslationY()
	
}
