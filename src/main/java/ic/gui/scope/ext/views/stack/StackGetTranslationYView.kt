/*
 * A StackView whose vertical translation is taken from getTranslationY at every read, with layout
 * sizes, weight, alignments, opacity and subviews set once by the constructor.
 */
package ic.gui.scope.ext.views.stack

import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

class StackGetTranslationYView (
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	private val getTranslationY: () -> Float,
	override val subviews: List<View>
) : StackView() {
	
	override val translationY get() = getTranslationY()
	
}
