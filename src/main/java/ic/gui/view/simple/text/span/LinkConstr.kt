/*
 * Creates a clickable link span over a character range, with optional color and font.
 */
package ic.gui.view.simple.text.span

import ic.graphics.color.Color
import ic.gui.font.Font

inline fun Link (
	startCharIndex: Int,
	endCharIndex: Int,
	color: Color?,
	font: Font? = null,
	crossinline onClick: () -> Unit
) = object : Link() {
	override val startCharIndex = startCharIndex
	override val endCharIndex = endCharIndex
	override val color = color
	override val font: Font? = font
	// crossinline lets the inlined lambda be captured inside the anonymous object.
	override fun onClick() = onClick.invoke()
}
