/*
 * Base for text spans: a character range with optional color and font.
 */
package ic.gui.view.simple.text.span

import ic.graphics.color.Color
import ic.gui.font.Font

abstract class Span {

	abstract val startCharIndex: Int
	abstract val endCharIndex: Int
	abstract val color: Color?
	abstract val font: Font?

}
