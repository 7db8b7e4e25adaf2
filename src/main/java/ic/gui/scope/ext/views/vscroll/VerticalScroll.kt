/*
 * Builds a VerticalScrollView as an anonymous object whose layout, opacity, debug and subview
 * properties read back the arguments given to VerticalScroll, so callers set up the view with
 * named arguments instead of subclassing.
 */
package ic.gui.scope.ext.views.vscroll

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView

fun VerticalScroll(
	child						: View,
	width						: Float		= Float.POSITIVE_INFINITY,
	height						: Float		= Float.POSITIVE_INFINITY,
	weight						: Float		= 1f,
	horizontalAlign				: Float		= center,
	verticalAlign				: Float		= center,
	opacity						: Float		= 1f,
	onScroll					: (Float) -> Unit = {},
	debugColor					: Color?	= null,
	debugName					: String?	= null,
	touchDebugName				: String?	= null
) : VerticalScrollView = object : VerticalScrollView() {

	override val layoutWidth get() = width

	override val layoutHeight get() = height

	override val layoutWeight get() = weight

	override val layoutHorizontalAlign get() = horizontalAlign

	override val layoutVerticalAlign get() = verticalAlign

	override val opacity get() = opacity

	override val subview get() = child

	// Forwards each scroll offset the view reports to the onScroll argument; with the default
	// empty lambda, scrolling triggers nothing.
	override fun onScroll(offset: Float) { onScroll.invoke(offset) }

	override val debugColor get() = debugColor

	override val debugName get() = debugName

	override val touchDebugName get() = touchDebugName

}
