/*
 * Builds a TextView whose size, text and color all come from lambdas run in its update action,
 * with opacity given once as a Double.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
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
    noinline getTextSize: () -> Float,
    font: Font?,
    noinline getValue: () -> String,
    noinline getColor: () -> Color
): TextView {
    
    return createTextView().apply {
        setWidthDp(width)
        setWeight(weight)
        setHorizontalAlign(horizontalAlign)
        setVerticalAlign(verticalAlign)
        // The Double opacity is narrowed to Float for the view, so 0.5 becomes 0.5f, and it is not
        // read again later.
        setOpacity(opacity.toFloat())
        setMaxLinesCount(maxLinesCount)
        setToEllipsize(toEllipsize)
        setTextHorizontalAlign(textHorizontalAlign)
        setFont(font)
        // On each run the size is applied before the text and the color.
        setUpdateAction {
            setSizeSp(getTextSize())
            setValue(getValue())
            setColorArgb(getColor().argb)
        }
    }
}
