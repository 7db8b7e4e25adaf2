/*
 * Builds a TextView with a fixed string whose opacity, text size and color are re-read from
 * lambdas on each update, while layout, line limit, ellipsizing, alignment and font are set once.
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
    noinline getOpacity: () -> Float,
    maxLinesCount: Int = Int.MAX_VALUE,
    toEllipsize: Boolean = false,
    textHorizontalAlign: Float = left,
    noinline getSize: () -> Float,
    font: Font? = null,
    value: String,
    noinline getColor: () -> Color
): TextView {
    
    return createTextView().apply {
        setWidthDp(width)
        setWeight(weight)
        setHorizontalAlign(horizontalAlign)
        setVerticalAlign(verticalAlign)
        setMaxLinesCount(maxLinesCount)
        setToEllipsize(toEllipsize)
        setTextHorizontalAlign(textHorizontalAlign)
        setFont(font)
        setValue(value)
        setUpdateAction {
            setOpacity(getOpacity())
            setSizeSp(getSize())
            // Each run converts the Color from getColor to its argb Int, so the view receives a
            // packed color rather than the Color object.
            setColorArgb(getColor().argb)
        }
    }
}
