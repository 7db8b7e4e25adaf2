/*
 * Builds a CardView around one child with fixed styling, rotation, z order and debug labels, and
 * takes only the vertical translation from a callback. Unlike the other Material builders here, it
 * does not forward the child's layout size as is. Only an infinite width or height passes through,
 * and every other value is reported as negative infinity. Each getter reads captured arguments or
 * the child when asked.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

fun Material(
	child: View,
	weight: Float = 1f,
	opacity: Float = 1f,
	rotationDeg: Float = 0f,
	getTranslationY: () -> Float,
	backgroundColor: Color = Color.transparent,
	z: Int = 0,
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
	inset: Float,
	blurRadius: Float = 0f,
	isBlurStatic: Boolean = false,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null,
): CardView {
	
	return object : CardView() {
		
		/**
		 * A child width of positive infinity stays positive infinity. Any other value, such as a
		 * finite 120 or negative infinity, yields negative infinity.
		 */
		override val layoutWidth: Float
			get() =
				if (child.layoutWidth == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY
				else Float.NEGATIVE_INFINITY
		
		override val layoutHeight: Float
			get() =
				if (child.layoutHeight == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY
				else Float.NEGATIVE_INFINITY
		
		override val layoutWeight: Float get() = weight
		override val opacity: Float get() = opacity
		override val rotationDeg: Float get() = rotationDeg
		/**
		 * The translation callback runs on each read with no caching, so the card can move without
		 * being rebuilt.
		 */
		override val translationY: Float get() = getTranslationY()
		override val blurRadius: Float get() = blurRadius
		override val isBlurStatic: Boolean get() = isBlurStatic
		/**
		 * Alignment still comes from the child on every read, even though the child's size is not
		 * passed through.
		 */
		override val layoutHorizontalAlign: Float get() = child.layoutHorizontalAlign
		override val layoutVerticalAlign: Float get() = child.layoutVerticalAlign
		override val elevation: Float get() = elevation
		override val shadowOpacity: Float get() = shadowOpacity
		override val topLeftCornerRadius: Float get() = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius
		override val topRightCornerRadius: Float get() = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius
		override val bottomLeftCornerRadius: Float get() = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius
		override val bottomRightCornerRadius: Float get() = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius
		override val outlineThickness: Float get() = outlineThickness
		override val outlineColor: Color get() = outlineColor
		override val outlineDashLength: Float get() = outlineDashLength
		override val backgroundColor: Color get() = backgroundColor
		override val subview: View get() = child
		/**
		 * The debug names and debug color pass through unchanged, including null, which is their
		 * default.
		 */
		override val debugName: String? get() = debugName
		override val debugColor: Color? get() = debugColor
		override val touchDebugName: String? get() = touchDebugName
		override val z: Int get() = z
		
	}
	
}
