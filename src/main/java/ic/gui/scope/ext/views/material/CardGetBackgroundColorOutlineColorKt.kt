/*
 * Wraps one child view in a CardView that takes its size and alignment from the child, and its
 * weight, opacity, elevation, shadow, blur, outline and corner settings from the arguments. The
 * background and outline colors are fetched through the given functions every time those
 * properties are read, so they can change without building a new card.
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
	blurRadius: Float = 0f,

	outlineThickness: Float = 0f,
	getOutlineColor: () -> Color,
	outlineDashLength: Float = 0f,

	child: View,
	debugName: String? = null

): CardView = object : CardView() {

	// Width, height and both alignments are read from the child each time, so a change in the
	// child shows up on the next read.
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

	override val shadowOpacity: Float
		get() = shadowOpacity

	override val blurRadius: Float
		get() = blurRadius

	// Corner arguments add up rather than override each other: topLeftCornerRadius 2 with
	// topCornersRadius 4 and cornersRadius 8 gives 14 for this corner.
	override val topLeftCornerRadius: Float
		get() = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius

	override val topRightCornerRadius: Float
		get() = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius

	override val bottomLeftCornerRadius: Float
		get() = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius

	override val bottomRightCornerRadius: Float
		get() = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius

	override val backgroundColor: Color
		get() = getBackgroundColor()

	override val outlineThickness: Float
		get() = outlineThickness

	override val outlineColor: Color
		get() = getOutlineColor()

	override val outlineDashLength: Float
		get() = outlineDashLength

	override val subview: View
		get() = child

	override val debugName: String?
		get() = debugName

}
