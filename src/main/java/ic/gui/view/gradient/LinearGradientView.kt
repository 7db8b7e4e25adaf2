/*
 * Declares a view that paints a two-color linear gradient, with colors in both Color and ARGB Int
 * form, a direction vector and batch setters. Its intrinsic minimum size is zero on both axes, so
 * its size comes only from what the layout assigns.
 */
package ic.gui.view.gradient

import ic.graphics.color.Color
import ic.gui.view.simple.SimpleView

interface LinearGradientView: SimpleView {

    var startColor: Color
    var endColor: Color

    var startColorArgb: Int
    var endColorArgb: Int

    var directionX: Float
    var directionY: Float

    fun setGradient (
        startColor: Int,
        endColor: Int,
        directionX: Float,
        directionY: Float
    )

    fun setGradient (
        startColor: Color,
        endColor: Color,
        directionX: Float,
        directionY: Float
    )

    override fun getIntrinsicMinWidthInPx (containerHeight: Int): Int = 0
    override fun getIntrinsicMinHeightInPx (containerWidth: Int): Int = 0

}
