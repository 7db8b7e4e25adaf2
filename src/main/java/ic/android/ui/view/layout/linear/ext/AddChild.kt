/*
 * Adds a child to a LinearLayout with a pixel width, height, weight and left margin. The width and
 * height default to zero, so the weight decides the size along the layout's orientation.
 */
package ic.android.ui.view.layout.linear.ext

import android.view.View
import android.widget.LinearLayout

fun LinearLayout.addChild(
    child: View,
    layoutWidthPx: Int = 0,
    layoutHeightPx: Int = 0,
    layoutWeight: Float,
    layoutMarginLeftPx: Int = 0
) {
    addView(child, LinearLayout.LayoutParams(
        layoutWidthPx,
        layoutHeightPx,
        layoutWeight
    ).apply {
        leftMargin = layoutMarginLeftPx
    })
}

fun LinearLayout.addChild(
    child: View,
    layoutWidthPx: Int = 0,
    layoutHeightPx: Int = 0,
    layoutWeight: Int,
    layoutMarginLeftPx: Int = 0
) {
    // Same as the Float overload, with the weight converted, so 2 becomes 2.0f.
    addView(child, LinearLayout.LayoutParams(
        layoutWidthPx,
        layoutHeightPx,
        layoutWeight.toFloat()
    ).apply {
        leftMargin = layoutMarginLeftPx
    })
}
