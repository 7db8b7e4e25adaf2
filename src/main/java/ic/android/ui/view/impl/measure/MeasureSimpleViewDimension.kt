/*
 * Takes the given size for EXACTLY, and any other mode measures to zero.
 */
package ic.android.ui.view.impl.measure

import android.view.View
import android.view.View.MeasureSpec

fun View.measureSimpleViewDimension(measureSpec: Int) = when (
    MeasureSpec.getMode(measureSpec)
) {
    MeasureSpec.EXACTLY -> MeasureSpec.getSize(measureSpec)
    MeasureSpec.AT_MOST -> 0
    MeasureSpec.UNSPECIFIED -> 0
    else -> 0
}
