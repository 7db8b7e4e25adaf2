/*
 * Builds a CardView around one child. Its styling comes from fixed arguments, except the outline
 * color, which a callback supplies. The anonymous card stores nothing of its own: each getter
 * reads a captured argument, the callback or the child at the moment it is asked, so the child's
 * size and alignment are followed live.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

fun Material(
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
	inset: Float,
	blurRadius: Float = 0f,
	backgroundColor: Color = Color.white,
	shadowOpacity: Float = 1f,
	outlineThickness: Float = 0f,
	getOutlineColor: () -> Color,
	outlineDashLength: Float = 0f,
	child: View,
): CardView {
	
	return object : CardView() {
		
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
		override val opacity: Float
			get() = opacity
		override val elevation: Float
			get() = elevation
		/**
		 * Each corner radius is the sum of four arguments: its own, its side pair, its top or
		 * bottom pair, and the all-corners value. With cornersRadius 8 and topCornersRadius 4, the
		 * top-left corner gets 12 and the bottom-left gets 8.
		 */
		override val topLeftCornerRadius: Float
			get() = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius
		override val topRightCornerRadius: Float
			get() = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius
		override val bottomLeftCornerRadius: Float
			get() = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius
		override val bottomRightCornerRadius: Float
			get() = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius
		override val blurRadius: Float
			get() = blurRadius
		override val backgroundColor: Color
			get() = backgroundColor
		override val shadowOpacity: Float
			get() = shadowOpacity
		override val outlineThickness: Float
			get() = outlineThickness
		/**
		 * The callback runs on every read of outlineColor and its result is not cached, so the
		 * color can change without building a new card.
		 */
		override val outlineColor: Color
			get() = getOutlineColor()
		override val outlineDashLength: Float
			get() = outlineDashLength
		override val subview: View
			get() = child
		
	}
	
}
