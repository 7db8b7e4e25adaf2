/*
 * Builds a text view whose color and string both come from lambdas and are re-read together by one
 * update action. Alignment, line spacing, size, font and opacity are applied once at creation.
 */
package ic.gui.scope.ext.views.text

import ic.gui.scope.ViewScope

fun ViewScope.Text(
	width: Float,
	weight: Float = 1f,
	horizontalAlign: Float = ic.gui.align.center,
	verticalAlign: Float = ic.gui.align.center,
	opacity: Float = 1f,
	maxLinesCount: Int = Int.MAX_VALUE,
	lineSpacingExtra: Float = 0f,
	toEllipsize: Boolean = false,
	textHorizontalAlign: Float = ic.gui.align.left,
	size: Float,
	font: ic.gui.font.Font? = null,
	getValue: () -> String,
	getColor: () -> ic.graphics.color.Color
): ic.gui.view.text.TextView = createTextView().apply {
	setWidthDp(width)
	setHeightDp(Float.NEGATIVE_INFINITY)
	setWeight(weight)
	setHorizontalAlign(horizontalAlign)
	setVerticalAlign(verticalAlign)
	setTextHorizontalAlign(textHorizontalAlign)
	setMaxLinesCount(maxLinesCount)
	setToEllipsize(toEllipsize)
	setLineSpacingExtraDp(lineSpacingExtra)
	setSizeSp(size)
	setFont(font)
	setOpacity(opacity)
	setUpdateAction(object : ic.ifaces.action.Action {
		override fun run() {
			// Passes the Color object to setColor instead of converting it to ARGB, and sets it
			// before the value on each run.
			setColor(getColor())
			setValue(getValue())
		}
	})
}
