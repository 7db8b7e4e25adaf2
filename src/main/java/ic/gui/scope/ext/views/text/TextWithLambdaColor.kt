/*
 * Builds a text view with a fixed string and a color supplied by a lambda. The lambda is read
 * through an update action, so the view can take a new color without being rebuilt.
 */
package ic.gui.scope.ext.views.text

import ic.gui.scope.ViewScope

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
	font: ic.gui.font.Font? = null,
	value: String,
	getColor: () -> ic.graphics.color.Color
): ic.gui.view.text.TextView = this.createTextView().apply {
	setWidthDp(width)
	setWeight(weight)
	setHorizontalAlign(horizontalAlign)
	setVerticalAlign(verticalAlign)
	setTextHorizontalAlign(textHorizontalAlign)
	setMaxLinesCount(maxLinesCount)
	setToEllipsize(toEllipsize)
	setSizeSp(size)
	setFont(font)
	setValue(value)
	setOpacity(opacity)
	setUpdateAction(object : ic.ifaces.action.Action {
		override fun run() {
			// Converts the returned Color to its ARGB integer on each run; this overload sets no
			// color before the action first runs.
			setColorArgb(getColor().argb)
		}
	})
}
