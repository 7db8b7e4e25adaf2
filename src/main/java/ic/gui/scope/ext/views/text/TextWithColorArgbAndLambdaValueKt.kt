/*
 * Builds a TextView whose text comes from a lambda while its styling stays fixed, taking the color
 * as a packed ARGB Int and the opacity as a Double.
 */
package ic.gui.scope.ext.views.text

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.text.TextView

inline fun ViewScope.Text(
    width: Float,
    weight: Float = 1F,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Double = 1.0,
    maxLinesCount: Int = Int.MAX_VALUE,
    toEllipsize: Boolean = false,
    textHorizontalAlign: Float = left,
    size: Float,
    font: Font? = null,
    noinline getValue: () -> String,
    color: Int
): TextView {
    
    return createTextView().apply {
        setWidthDp(width)
        setWeight(weight)
        setHorizontalAlign(horizontalAlign)
        setVerticalAlign(verticalAlign)
        // The opacity is converted from Double to Float once at creation, so the default 1.0
        // becomes 1f.
        setOpacity(opacity.toFloat())
        setMaxLinesCount(maxLinesCount)
        setToEllipsize(toEllipsize)
        setTextHorizontalAlign(textHorizontalAlign)
        setSizeSp(size)
        setFont(font)
        setColorArgb(color)
        // Only the text is refreshed on each run, and it stays unset until this action first runs.
        setUpdateAction {
            setValue(getValue())
        }
    }
}
