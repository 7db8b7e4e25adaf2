/*
 * Builds a linear gradient view from fixed size, alignment, opacity, colors and direction. Its
 * layout weight is instead pulled from a callback on every read. The other LinearGradient
 * overloads delegate to this one.
 */
package ic.gui.scope.ext.views.gradient

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.simple.gradient.LinearGradientView

fun LinearGradient (
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    getWeight: () -> Float,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1F,
    startColor: Color,
    endColor: Color,
    directionX: Float = 1F, directionY: Float = 0F
) : LinearGradientView {
    // Each argument is copied first because the object overrides properties with the same names,
    // such as opacity and startColor. Without the copies, those getters would read themselves and
    // recurse.
    val widthArg = width
    val heightArg = height
    val horizontalAlignArg = horizontalAlign
    val verticalAlignArg = verticalAlign
    val opacityArg = opacity
    val startColorArg = startColor
    val endColorArg = endColor
    val directionXArg = directionX
    val directionYArg = directionY
    return object : LinearGradientView() {

        override val layoutWidth get() = widthArg

        override val layoutHeight get() = heightArg

        override val opacity get() = opacityArg

        override val startColor get() = startColorArg

        override val endColor get() = endColorArg

        override val directionX get() = directionXArg

        override val directionY get() = directionYArg

        override val layoutHorizontalAlign get() = horizontalAlignArg

        override val layoutVerticalAlign get() = verticalAlignArg

        /**
         * getWeight runs on each read, so a changing value changes the weight at the next layout
         * pass without a new view.
         */
        override val layoutWeight get() = getWeight()

    }
}
