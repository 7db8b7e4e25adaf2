/*
 * Plain span with an immutable character range and optional color and font overrides.
 */
package ic.gui.view.simple.text.span

import ic.graphics.color.Color
import ic.gui.font.Font

data class NormalSpan (
	override val startCharIndex: Int,
	override val endCharIndex: Int,
	override val color: Color? = null,
	override val font: Font? = null
) : Span()
