/*
 * Builds an anonymous Link whose getters and onClick return or call the captured parameters.
 */
package ic.gui.view.text.span

import ic.graphics.color.Color

fun Link (
	startCharIndex : Int,
	endCharIndex : Int,
	color : Color?,
	onClick : () -> Unit
) : Link = object : Link() {

	override val color; get() = color

	override val endCharIndex; get() = endCharIndex

	override fun onClick() = onClick()

	override val startCharIndex; get() = startCharIndex

}
