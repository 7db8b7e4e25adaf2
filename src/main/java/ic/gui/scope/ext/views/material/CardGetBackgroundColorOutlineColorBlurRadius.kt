/*
 * Wraps a child view in a CardView whose background color, outline color and blur radius come from
 * supplied functions called on each read, so they can vary over time. Layout width, height and
 * alignment pass through from the child unchanged and are also read live. Corner radii sum the
 * per-corner, per-side and all-corner arguments.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

fun Material (
    weight: Float = 1f,
    opacity: Float = 1f,
    elevation: Float = 0f,
    topLeftCornerRadius: Float = 0f,
    topRightCornerRadius: Float = 0f,
    bottomLeftCornerRadius: Float = 0f,
    bottomRightCornerRadius: Float = 0f,
    leftCornersRadius: Float = 0f,
    rightCornersRadius: Float = 0f,
    topCornersRadius: Float = 0f,
    bottomCornersRadius: Float = 0f,
    cornersRadius: Float = 0f,
    getBackgroundColor: () -> Color,
    shadowOpacity: Float = 1f,
    getBlurRadius: () -> Float,
    outlineThickness: Float = 0f,
    getOutlineColor: () -> Color,
    outlineDashLength: Float = 0f,
    child: View,
    debugName: String? = null
): CardView {

    return object : CardView() {

        /**
         * The child's width and height are used exactly as they are, so a child 100 wide gives a
         * card 100 wide.
         */
        override val layoutWidth get() = child.layoutWidth
        override val layoutHeight get() = child.layoutHeight
        override val layoutWeight = weight
        override val layoutHorizontalAlign get() = child.layoutHorizontalAlign
        override val layoutVerticalAlign get() = child.layoutVerticalAlign
        override val opacity = opacity
        override val elevation = elevation
        override val shadowOpacity = shadowOpacity
        /**
         * Blur radius, background color and outline color are getters that call their functions on
         * every access.
         */
        override val blurRadius get() = getBlurRadius()
        /**
         * With rightCornersRadius 6 and cornersRadius 4, both right corners get a radius of 10 and
         * both left corners get 4.
         */
        override val topLeftCornerRadius = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius
        override val topRightCornerRadius = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius
        override val bottomLeftCornerRadius = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius
        override val bottomRightCornerRadius = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius
        override val backgroundColor get() = getBackgroundColor()
        override val outlineThickness = outlineThickness
        override val outlineColor get() = getOutlineColor()
        override val outlineDashLength = outlineDashLength
        /**
         * The same child instance also supplies the live layout values above.
         */
        override val subview = child
        override val debugName = debugName

    }

}
