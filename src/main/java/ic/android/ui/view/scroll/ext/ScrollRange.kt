/*
 * Computes how far a ScrollView can scroll. This is the first child's measured height minus the
 * height left inside vertical padding, floored at zero, given in pixels or in density-independent
 * units.
 */
package ic.android.ui.view.scroll.ext

import android.widget.ScrollView
import ic.gui.dim.dp.getScreenDensityFactor

val ScrollView.scrollRangePx: Int get() {

    if (childCount == 0) return 0

    // For example, a child of 1000 px in a 600 px view with 20 and 30 px padding gives 1000 - 550
    // = 450.
    return (
        (if (childCount == 0) 0 else getChildAt(0)!!.measuredHeight) - (height - paddingBottom - paddingTop)
    ).coerceAtLeast(0)
}


val ScrollView.scrollRange: Float get() {

    if (childCount == 0) return 0f

    return (
        (if (childCount == 0) 0 else getChildAt(0)!!.measuredHeight) - (height - paddingBottom - paddingTop)
    ).coerceAtLeast(0) / getScreenDensityFactor()
}
