/*
 * Converts dp widths to pixels with screenDensityFactor before handing them to pixel-based width
 * setters, mapping negative and positive infinity to Int.MIN_VALUE and Int.MAX_VALUE rather than
 * multiplying them.
 */
package ic.android.ui.view.ext

import android.view.View

import ic.gui.dim.dp.screenDensityFactor

inline fun View.setLayoutWidth(layoutWidth: Float, weight: Float) {
    setLayoutWidth(
        layoutWidthPx =
            if (layoutWidth == Float.NEGATIVE_INFINITY) Int.MIN_VALUE
            else if (layoutWidth == Float.POSITIVE_INFINITY) Int.MAX_VALUE
            else (layoutWidth * screenDensityFactor).toInt(),
        weight = weight
    )
}

var View.layoutWidthDp: Float
    /**
     * Divides back, so 300 px at factor 2 reads as 150 dp.
     */
    inline get() = layoutWidthPx / screenDensityFactor
    inline set(value) {
        layoutWidthPx =
            if (value == Float.NEGATIVE_INFINITY) Int.MIN_VALUE
            else if (value == Float.POSITIVE_INFINITY) Int.MAX_VALUE
            else (value * screenDensityFactor).toInt()
    }
