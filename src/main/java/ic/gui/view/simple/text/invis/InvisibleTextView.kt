/*
 * Base for text views that hold text and input but draw nothing: color is transparent, opacity and
 * size are zero, spans are empty, and styling, selection and ellipsizing are off. Of the
 * properties set here, only toEnableSelectHandles can be overridden by subclasses.
 */
package ic.gui.view.simple.text.invis

import ic.graphics.color.Color
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

abstract class InvisibleTextView : TextView() {

	final override val textHorizontalAlign: Float get() = left

	final override val font: Font get() = Font.default

	final override val color: Color get() = Color.transparent

	final override val spans: List<Span> get() = List()

	final override val lineSpacingExtra: Float get() = 0f

	final override val maxLinesCount: Int get() = Int.MAX_VALUE

	final override val opacity: Float get() = 0f

	final override val size: Float get() = 0f

	final override val toEllipsize: Boolean get() = false

	override val toEnableSelectHandles: Boolean get() = false

	final override val toStrikeThrough: Boolean get() = false

	final override val toUnderscore: Boolean get() = false

	final override val isSelectable: Boolean get() = false

}
