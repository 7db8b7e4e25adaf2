/*
 * An overload that takes colors as Int values, wraps each one in Color and passes a fixed weight
 * as a constant lambda to the callback-based LinearGradient.
 */
package ic.gui.scope.ext.views.gradient

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.simple.gradient.LinearGradientView

fun LinearGradient (
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    weight: Float = 1F,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1F,
    startColor: Int,
    endColor: Int,
    directionX: Float = 1F, directionY: Float = 0F
) : LinearGradientView = LinearGradient(
    startColor = Color(startColor), endColor = Color(endColor),
    directionX = directionX, directionY = directionY,
    width = width, height = height, getWeight = { weight },
    horizontalAlign = horizontalAlign, verticalAlign = verticalAlign, opacity = opacity
)
