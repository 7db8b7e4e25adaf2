/*
 * A StackView whose height is read from the getHeight lambda on each access, with width, weight,
 * alignments, opacity and subviews fixed by the constructor.
 */
package ic.gui.scope.ext.views.stack

import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

class StackGetHeightView (
	override val layoutWidth: Float,
	private val getHeight: () -> Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val subviews: List<View>
) : StackView() {
	
	override val layoutHeight get() = getHeight()
	
}
