/*
 * Builds a text view in one call from a fixed string and a raw ARGB integer color. Every layout
 * and text setting is applied once at creation, and no update action is registered.
 */
package ic.gui.scope.ext.views.text

import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.text.TextView

/**
 * Marked deprecated in favour of the Color overloads. The color Int goes straight to setColorArgb
 * with no conversion, and opacity is set last.
 */
@Deprecated("Use Color")
fun ViewScope.Text(
	width: Float,
	weight: Float = 1f,
	horizontalAlign: Float = ic.gui.align.center,
	verticalAlign: Float = ic.gui.align.center,
	opacity: Float = 1f,
	textHorizontalAlign: Float = ic.gui.align.left,
	maxLinesCount: Int = Int.MAX_VALUE,
	toEllipsize: Boolean = false,
	size: Float,
	font: Font?,
	value: String,
	color: Int,
): TextView = this.createTextView().apply {
	setWidthDp(width)
	setHeightDp(Float.NEGATIVE_INFINITY)
	setWeight(weight)
	setHorizontalAlign(horizontalAlign)
	setVerticalAlign(verticalAlign)
	setTextHorizontalAlign(textHorizontalAlign)
	setMaxLinesCount(maxLinesCount)
	setToEllipsize(toEllipsize)
	setSizeSp(size)
	setFont(font)
	setValue(value)
	setColorArgb(color)
	setOpacity(opacity)
}
