/*
 * Builds a CardView around one child with fixed styling, except the outline thickness, which a
 * callback supplies. Unlike the outline-color builder above, the background defaults to
 * transparent and outlineColor has no default. Getters read captured arguments or the child on
 * each access instead of keeping their own copies.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

fun Material(
	weight: Float = 1f,
	opacity: Float = 1f,
	backgroundColor: Color = Color.transparent,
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
	inset: Float,
	blurRadius: Float = 0f,
	getOutlineThickness: () -> Float,
	outlineColor: Color,
	outlineDashLength: Float = 0f,
	child: View,
): CardView {
	
	return object : CardView() {
		
		/**
		 * Width, height and both alignments are forwarded from the child on every read, so a
		 * change in the child's layout shows up here without rebuilding the card.
		 */
		override val layoutWidth: Float
			get() = child.layoutWidth
		override val layoutHeight: Float
			get() = child.layoutHeight
		override val layoutWeight: Float
			get() = weight
		override val layoutHorizontalAlign: Float
			get() = child.layoutHorizontalAlign
		override val layoutVerticalAlign: Float
			get() = child.layoutVerticalAlign
		override val backgroundColor: Color
			get() = backgroundColor
		override val opacity: Float
			get() = opacity
		override val elevation: Float
			get() = elevation
		override val shadowOpacity: Float
			get() = shadowOpacity
		override val blurRadius: Float
			get() = blurRadius
		/**
		 * Radii add up rather than override one another: topLeftCornerRadius 2 with
		 * leftCornersRadius 6 gives a top-left corner of 8 and a bottom-left corner of 6.
		 */
		override val topLeftCornerRadius: Float
			get() = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius
		override val topRightCornerRadius: Float
			get() = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius
		override val bottomLeftCornerRadius: Float
			get() = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius
		override val bottomRightCornerRadius: Float
			get() = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius
		/**
		 * getOutlineThickness is invoked on each read and its result is never cached.
		 */
		override val outlineThickness: Float
			get() = getOutlineThickness()
		override val outlineColor: Color
			get() = outlineColor
		override val outlineDashLength: Float
			get() = outlineDashLength
		override val subview: View
			get() = child
		
	}
	
}
