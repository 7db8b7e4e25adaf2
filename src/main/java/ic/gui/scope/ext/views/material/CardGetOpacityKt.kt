/*
 * Wraps one child view in a CardView whose opacity is fetched through getOpacity on every read, so
 * the card can fade without being rebuilt. Size comes from the child, but alignment comes from
 * horizontalAlign and verticalAlign, which default to center. The remaining visual settings are
 * fixed by the arguments.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.card.CardView

fun Material (

	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	weight: Float = 1f,

	getOpacity: () -> Float,

	backgroundColor: Color = Color.transparent,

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
	shadowOpacity: Float = 1f,

	outlineThickness: Float = 0f,
	outlineColor: Color = Color.transparent,
	outlineDashLength: Float = 0f,

	child: View,

): CardView = object : CardView() {

	override val layoutWidth: Float
		get() = child.layoutWidth

	override val layoutHeight: Float
		get() = child.layoutHeight

	override val layoutWeight: Float
		get() = weight

	// Unlike the other Material overloads, this one ignores the child's own alignment and places
	// the card by the arguments.
	override val layoutHorizontalAlign: Float
		get() = horizontalAlign

	override val layoutVerticalAlign: Float
		get() = verticalAlign

	override val opacity: Float
		get() = getOpacity()

	override val backgroundColor: Color
		get() = backgroundColor

	override val elevation: Float
		get() = elevation

	override val blurRadius: Float
		get() = blurRadius

	override val shadowOpacity: Float
		get() = shadowOpacity

	// Corner radii add up: cornersRadius 6 with leftCornersRadius 2 gives 8 for both left corners
	// and 6 for both right ones.
	override val topLeftCornerRadius: Float
		get() = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius

	override val topRightCornerRadius: Float
		get() = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius

	override val bottomLeftCornerRadius: Float
		get() = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius

	override val bottomRightCornerRadius: Float
		get() = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius

	override val outlineThickness: Float
		get() = outlineThickness

	override val outlineColor: Color
		get() = outlineColor

	override val outlineDashLength: Float
		get() = outlineDashLength

	// The same child supplies both the card's content and its width and height.
	override val subview: View
		get() = child

}
