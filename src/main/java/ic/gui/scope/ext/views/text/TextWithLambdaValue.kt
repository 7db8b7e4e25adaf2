/*
 * Builds a text view with fixed styling and a fixed color, whose string comes from a lambda. The
 * update action re-reads the string and reapplies the optional span list on each run. Color,
 * strike-through and line spacing are set once at creation.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.scope.ViewScope
import ic.ifaces.action.Action

fun ViewScope.Text(
	width: Float,
	weight: Float = 1f,
	horizontalAlign: Float = ic.gui.align.center,
	verticalAlign: Float = ic.gui.align.center,
	opacity: Float = 1f,
	textHorizontalAlign: Float = ic.gui.align.left,
	maxLinesCount: Int = Int.MAX_VALUE,
	lineSpacingExtra: Float = 0f,
	toEllipsize: Boolean = false,
	strikeThrough: Boolean = false,
	size: Float,
	font: ic.gui.font.Font? = null,
	getValue: () -> String,
	color: Color,
	spans: ic.struct.list.List<out ic.gui.view.text.span.Span>? = null
): ic.gui.view.text.TextView = createTextView().apply {
	setWidthDp(width)
	setWeight(weight)
	setHorizontalAlign(horizontalAlign)
	setVerticalAlign(verticalAlign)
	setOpacity(opacity)
	setToEllipsize(toEllipsize)
	setTextHorizontalAlign(textHorizontalAlign)
	setSizeSp(size)
	setLineSpacingExtraDp(lineSpacingExtra)
	setFont(font)
	setStrikeThrough(strikeThrough)
	// The Color is converted to ARGB only once, at creation.
	setColorArgb(color.argb)
	setMaxLinesCount(maxLinesCount)
	setUpdateAction(object : Action {
		override fun run() {
			// The same span list, which may be null, is reapplied right after each new string, so
			// it is paired with whatever value was just read.
			setValue(getValue())
			setSpans(spans)
		}
	})
}
