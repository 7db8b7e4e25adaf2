/*
 * Sets top and bottom bar elevation from a ScrollView's scroll state. The top value is the
 * distance scrolled from the top, and the bottom value is the distance still left to the end, each
 * in density-independent units and clamped between zero and the handler's maximum. Both are
 * recomputed after every scroll and every layout change, since a new size changes the range left
 * below.
 */
package ic.android.ui.view.scroll.ext

import android.widget.ScrollView
import ic.base.vectors.int32vector2.ConstantInt32Vector2
import ic.gui.dim.dp.getScreenDensityFactor
import ic.gui.scroll.decorelevation.DecorElevationHandler

fun ScrollView.setDecorElevationHandler(decorElevationHandler: DecorElevationHandler) {

    fun updateElevation() {

        decorElevationHandler.topBarElevation = run {

            val elevationPx = scrollY

            val elevation = elevationPx / getScreenDensityFactor()

            val maxElevation = decorElevationHandler.maxTopBarElevation

            when {
                elevation < 0f -> 0f
                elevation > maxElevation -> maxElevation
                else -> elevation
            }
        }

        decorElevationHandler.bottomBarElevation = run {

            // This matches scrollRangePx: child height minus the padded inner height, at least
            // zero.
            val overScrollPositionPx = if (childCount == 0) 0 else (
                getChildAt(0)!!.measuredHeight - (height - paddingBottom - paddingTop)
            ).coerceAtLeast(0)
            // For example, a range of 450 px, scrollY of 150 and a factor of 1.5 give 300 / 1.5 =
            // 200.
            val overScrollPosition = (overScrollPositionPx / getScreenDensityFactor()) - (scrollY / getScreenDensityFactor())

            val maxElevation = decorElevationHandler.maxBottomBarElevation

            when {
                overScrollPosition < 0f -> 0f
                overScrollPosition > maxElevation -> maxElevation
                else -> overScrollPosition
            }
        }

    }

    // This replaces any scroll-change listener set earlier on this view.
    setOnScrollChangeListener { _, _, _, _, _ ->
        updateElevation()
    }

    addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
        val newSize = ConstantInt32Vector2(
            x = right - left,
            y = bottom - top
        )
        updateElevation()
    }

}
