/*
 * Builds a childless CardView filled with one color, with infinite width and height by default.
 * Layout, translation, color, blur and corner values are captured once at creation. Each corner's
 * radius is its own argument plus the matching side shorthand, vertical-edge shorthand and the
 * all-corners shorthand.
 */
package ic.gui.scope.ext.views.solid

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.card.CardView

internal fun Solid(

    color : Color,

    width : Float = Float.POSITIVE_INFINITY,

    height : Float = Float.POSITIVE_INFINITY,

    weight : Float = 1f,

    horizontalAlign : Float = center,

    verticalAlign : Float = center,

    opacity : Float = 1f,

    translationX: Float = 0f,

    translationY: Float = 0f,

    topLeftCornerRadius: Float = 0f,

    topRightCornerRadius: Float = 0f,

    bottomLeftCornerRadius: Float = 0f,

    bottomRightCornerRadius: Float = 0f,

    leftCornersRadius : Float = 0f,

    rightCornersRadius : Float = 0f,

    topCornersRadius : Float = 0f,

    bottomCornersRadius : Float = 0f,

    cornersRadius : Float = 0f,

    blurRadius : Float = 0f,

    debugName : String? = null,

    blurFallbackAlpha : Float = 1f,

    isBlurStatic : Boolean = false,

    toExcludeFromBlur : Boolean = false,

): CardView = object : CardView() {

    override val layoutWidth = width

    override val layoutHeight = height

    override val layoutWeight = weight

    override val layoutHorizontalAlign = horizontalAlign

    override val layoutVerticalAlign = verticalAlign

    override val opacity = opacity

    override val translationX = translationX

    override val translationY = translationY

    override val backgroundColor = color

    // The card has no child, so it shows only its background.
    override val subview : Nothing? = null

    // The shorthands add up rather than override each other. With cornersRadius 8 and
    // topCornersRadius 4, top-left is 0 + 0 + 4 + 8 = 12, while bottom-left stays 8.
    override val topLeftCornerRadius =
        topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius

    override val topRightCornerRadius =
        topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius

    override val bottomLeftCornerRadius =
        bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius

    override val bottomRightCornerRadius =
        bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius

    override val blurRadius = blurRadius

    // These getters return the captured arguments, so they stay as constant as the stored values
    // above.
    override val debugName get() = debugName

    override val blurFallbackAlpha get() = blurFallbackAlpha

    override val isBlurStatic get() = isBlurStatic

    override val toExcludeFromBlur get() = toExcludeFromBlur

};
