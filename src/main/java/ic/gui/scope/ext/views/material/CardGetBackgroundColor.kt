/*
 * Wraps a child view in a CardView whose background color is read from a supplied function on
 * every access, while most other card settings are fixed when it is built. Width and height copy
 * the child only when it is POSITIVE_INFINITY and become NEGATIVE_INFINITY otherwise. Alignment is
 * read live from the child. Corner radii combine per-corner, per-side and all-corner arguments by
 * addition.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

fun Material (
    child: View,
    weight: Float = 1f,
    opacity: Float = 1f,
    rotationDeg: Float = 0f,
    getBackgroundColor: () -> Color,
    elevation: Float = 0f,
    shadowOpacity: Float = 1f,
    topLeftCornerRadius: Float = 0f,
    topRightCornerRadius: Float = 0f,
    bottomLeftCornerRadius: Float = 0f,
    bottomRightCornerRadius: Float = 0f,
    leftCornersRadius: Float = 0f,
    rightCornersRadius: Float = 0f,
    topCornersRadius: Float = 0f,
    bottomCornersRadius: Float = 0f,
    cornersRadius: Float = 0f,
    outlineThickness: Float = 0f,
    outlineColor: Color = Color.white,
    outlineDashLength: Float = 0f,
    inset: Float = 0f,
    blurRadius: Float = 0f,
    debugName: String? = null,
    debugColor: Color? = null,
    touchDebugName: String? = null
): CardView {
    
    return object : CardView() {

        /**
         * Any child width other than POSITIVE_INFINITY, including a fixed width like 100, makes
         * the card NEGATIVE_INFINITY wide, and the getter rechecks the child on every read.
         */
        override val layoutWidth get() =
            if (child.layoutWidth == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY
            else Float.NEGATIVE_INFINITY

        override val layoutHeight get() =
            if (child.layoutHeight == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY
            else Float.NEGATIVE_INFINITY

        override val layoutWeight = weight
        override val opacity = opacity
        override val rotationDeg = rotationDeg
        override val blurRadius = blurRadius
        /**
         * Both alignments are getters, so they follow the child's current values instead of a copy
         * taken at construction.
         */
        override val layoutHorizontalAlign get() = child.layoutHorizontalAlign
        override val layoutVerticalAlign get() = child.layoutVerticalAlign
        override val elevation = elevation
        override val shadowOpacity = shadowOpacity
        /**
         * Radii add rather than override each other. With topLeftCornerRadius 4, topCornersRadius
         * 2 and cornersRadius 8, the top-left radius is 14 and the bottom-right radius is only 8.
         */
        override val topLeftCornerRadius = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius
        override val topRightCornerRadius = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius
        override val bottomLeftCornerRadius = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius
        override val bottomRightCornerRadius = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius
        override val outlineThickness = outlineThickness
        override val outlineColor = outlineColor
        override val outlineDashLength = outlineDashLength
        /**
         * getBackgroundColor is called on each read, so the color it returns can change between
         * reads without rebuilding the card.
         */
        override val backgroundColor: Color get() = getBackgroundColor()
        override val subview = child
        override val debugName = debugName
        override val debugColor = debugColor
        override val touchDebugName = touchDebugName

    }

}
