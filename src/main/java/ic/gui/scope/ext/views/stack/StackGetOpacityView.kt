/*
 * A StackView whose opacity is produced by the getOpacity lambda at each read, while subviews,
 * layout sizes, weight, alignments and debug names are fixed constructor values.
 */
package ic.gui.scope.ext.views.stack

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

class StackGetOpacityView (

	override val subviews: List<View>,
	
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	
	private val getOpacity: () -> Float,
	
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?
	
) : StackView() {
	
	override val opacity get() = getOpacity()
	
}
