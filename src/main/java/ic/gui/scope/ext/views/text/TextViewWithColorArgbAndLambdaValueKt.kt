/*
 * Builds a TextView in a ViewScope whose text comes from a lambda, while width, weight, alignment,
 * opacity, size, font and a packed ARGB Int color are set once.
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
    opacity: Float = 1f,
    textHorizontalAlign: Float = left,
    size: Float,
    font: Font? = null,
    noinline getValue: () -> String,
    color: Int
): TextView {
    
    return createTextView().apply values@ {
        setWidthDp(width)
        setWeight(weight)
        setHorizontalAlign(horizontalAlign)
        setVerticalAlign(verticalAlign)
        setOpacity(opacity)
        // The text is set only through this action, so it stays unset until the action first runs,
        // and getValue is called again on each run.
        setUpdateAction {
            setValue(getValue())
        }
        setTextHorizontalAlign(textHorizontalAlign)
        setSizeSp(size)
        setFont(font)
        setColorArgb(color)
    }
}
