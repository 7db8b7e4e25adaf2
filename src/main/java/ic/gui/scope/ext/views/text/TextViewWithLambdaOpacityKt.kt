/*
 * Builds a TextView with a fixed string and Color where only the opacity follows a lambda, and
 * every other property, including the line limit and ellipsizing, is set once.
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
    value: String,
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
        // The text is set once here and the update action never touches it, so the view keeps this
        // value unless something else calls setValue.
        setValue(value)
        setColor(color)
        // Opacity has no value until this action first runs.
        setUpdateAction {
            setOpacity(getOpacity())
        }
    }
}
