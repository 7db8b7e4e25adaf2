/*
 * Builds a card view around one child: fixed styling values are captured as constructor parameters
 * and served back through property getters, while size rules and alignment are read from the child
 * on every access. Each corner radius is the sum of four overlapping parameters, so a general
 * radius and more specific ones stack rather than replace each other.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

/**
 * Corner parameters add up rather than override: for the top-left corner, topLeftCornerRadius 2,
 * leftCornersRadius 0, topCornersRadius 4 and cornersRadius 8 give a radius of 14. The outline
 * color defaults to white, but the outline thickness defaults to 0.
 */
fun Material(
    child                   : View,
    weight                  : Float         = 1f,
    opacity                 : Float         = 1f,
    rotationDeg             : Float         = 0f,
    translationX            : Float         = 0f,
    translationY            : Float         = 0f,
    backgroundColor         : Color         = Color.transparent,
    z                       : Int           = 0,
    elevation               : Float         = 0f,
    shadowOpacity           : Float         = 1f,
    topLeftCornerRadius     : Float         = 0f,
    topRightCornerRadius    : Float         = 0f,
    bottomLeftCornerRadius  : Float         = 0f,
    bottomRightCornerRadius : Float         = 0f,
    leftCornersRadius       : Float         = 0f,
    rightCornersRadius      : Float         = 0f,
    topCornersRadius        : Float         = 0f,
    bottomCornersRadius     : Float         = 0f,
    cornersRadius           : Float         = 0f,
    outlineThickness        : Float         = 0f,
    outlineColor            : Color         = Color.white,
    outlineDashLength       : Float         = 0f,
    inset                   : Float         = 0f,
    blurRadius              : Float         = 0f,
    isBlurStatic            : Boolean       = false,
    debugName               : String?       = null,
    debugColor              : Color?        = null,
    touchDebugName          : String?       = null
): CardView {
    // Each getter returns a value captured from this call, so the card's styling stays fixed after
    // creation. Only the size sentinels and the alignment follow the child.
    return object : CardView() {

        /**
         * A child that reports positive infinity passes that through unchanged. Any other child
         * width, including a finite one, becomes negative infinity, so the card never reports a
         * numeric width of its own.
         */
        override val layoutWidth get() = if (child.layoutWidth == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

        /**
         * Uses the same rule as layoutWidth: only a positive-infinity child height is passed
         * through, and everything else becomes negative infinity.
         */
        override val layoutHeight get() = if (child.layoutHeight == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

        override val layoutWeight get() = weight

        override val opacity get() = opacity

        override val rotationDeg get() = rotationDeg

        override val blurRadius get() = blurRadius

        override val isBlurStatic get() = isBlurStatic

        /**
         * Alignment is read from the child on every access, so a change in the child's alignment
         * shows up here without rebuilding the card.
         */
        override val layoutHorizontalAlign get() = child.layoutHorizontalAlign

        override val layoutVerticalAlign get() = child.layoutVerticalAlign

        override val translationX get() = translationX

        override val translationY get() = translationY

        override val elevation get() = elevation

        override val shadowOpacity get() = shadowOpacity

        /**
         * Each of the four corner getters adds its own specific radius, the matching side group
         * (left or right), the matching edge group (top or bottom), and the general cornersRadius.
         */
        override val topLeftCornerRadius get() =
            topLeftCornerRadius + leftCornersRadius +
                    topCornersRadius + cornersRadius

        override val topRightCornerRadius get() =
            topRightCornerRadius + rightCornersRadius +
                    topCornersRadius + cornersRadius

        override val bottomLeftCornerRadius get() =
            bottomLeftCornerRadius + leftCornersRadius +
                    bottomCornersRadius + cornersRadius

        override val bottomRightCornerRadius get() =
            bottomRightCornerRadius + rightCornersRadius +
                    bottomCornersRadius + cornersRadius

        override val outlineThickness get() = outlineThickness

        override val outlineColor get() = outlineColor

        override val outlineDashLength get() = outlineDashLength

        override val backgroundColor get() = backgroundColor

        override val subview get() = child

        override val debugName get() = debugName

        override val debugColor get() = debugColor

        override val touchDebugName get() = touchDebugName

        override val z get() = z

    }
}
