/*
 * Builds an anonymous Span whose getters return the captured indices and non-null color.
 */
package ic.gui.view.text.span

import ic.graphics.color.Color

fun Span (
	startCharIndex : Int,
	endCharIndex : Int,
	color : Color
) : Span = object : Span() {

	override val color; get() = color

	override val endCharIndex; get() = endCharIndex

	override val startCharIndex; get() = startCharIndex

}
