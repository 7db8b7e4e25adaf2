/*
 * Builds a ColumnView whose layout values are fixed arguments, with no defaults, but whose
 * children come from a lambda.
 */
package ic.gui.scope.ext.views.column

import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

/**
 * Because subviews calls getChildren on each read, its cost is paid every time and its result may
 * differ between reads.
 */
fun Column (

	width: Float,
	height: Float,
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,

	opacity: Float,

	getChildren: () -> List<View>

): ColumnView = object : ColumnView() {

	override val layoutWidth: Float get() = width
	override val layoutHeight: Float get() = height
	override val layoutWeight: Float get() = weight
	override val layoutHorizontalAlign: Float get() = horizontalAlign
	override val layoutVerticalAlign: Float get() = verticalAlign

	override val opacity: Float get() = opacity

	// Children are requested anew on every access
	override val subviews: List<View> get() = getChildren()

}
