/*
 * Builds a TextView whose opacity and text both come from lambdas that are re-read in its update
 * action, while layout, line limit, ellipsizing, size, font and a Color are fixed at creation.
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
    size: Float,
    font: Font? = null,
    noinline getValue: () -> String,
    color: Color
): TextView {
    
    return createTextView().apply values@ {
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
        setColor(color)
        // Both getters are called on every run, opacity first and then value, and neither is
        // applied before the first run.
        setUpdateAction {
            setOpacity(getOpacity())
            setValue(getValue())
        }
    }
}
