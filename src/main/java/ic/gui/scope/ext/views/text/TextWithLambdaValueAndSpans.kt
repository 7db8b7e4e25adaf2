/*
 * Builds a text view whose string and span list both come from lambdas and are re-read by the
 * update action, while color and opacity stay fixed. The ellipsize and underscore parameters feed
 * setToEllipsize and setToUnderscore.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.text.TextView
import ic.gui.view.text.span.Span

fun ViewScope.Text(
	width: Float,
	weight: Float = 1f,
	horizontalAlign: Float = ic.gui.align.center,
	verticalAlign: Float = ic.gui.align.center,
	opacity: Float = 1f,
	maxLinesCount: Int = Int.MAX_VALUE,
	ellipsize: Boolean = false,
	underscore: Boolean = false,
	textHorizontalAlign: Float = ic.gui.align.left,
	size: Float,
	font: Font? = null,
	getValue: () -> String,
	getSpans: () -> ic.struct.list.List<out Span>,
	color: Color
): TextView = createTextView().apply {
	setWidthDp(width)
	setHeightDp(Float.NEGATIVE_INFINITY)
	setWeight(weight)
	setHorizontalAlign(horizontalAlign)
	setVerticalAlign(verticalAlign)
	setTextHorizontalAlign(textHorizontalAlign)
	setMaxLinesCount(maxLinesCount)
	setToEllipsize(ellipsize)
	setToUnderscore(underscore)
	setSizeSp(size)
	setFont(font)
	setUpdateAction(object : ic.ifaces.action.Action {
		override fun run() {
			setValue(getValue())
			// Calls getSpans again after each new value is set, so the span list can follow the
			// current string.
			setSpans(getSpans())
		}
	})
	// Color and opacity are set after the update action is registered, and that action never
	// changes them.
	setColor(color)
	setOpacity(opacity)
}
