/*
 * A character range of a text with an optional color.
 */
package ic.gui.view.text.span

import ic.graphics.color.Color

abstract
class Span {

	abstract val color : Color?

	abstract val endCharIndex : Int

	abstract val startCharIndex : Int

}
