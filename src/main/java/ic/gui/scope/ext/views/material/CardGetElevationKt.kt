/*
 * Wraps one child view in a CardView whose elevation is fetched through getElevation on every
 * read. The other visual settings, including rotation, z order, blur mode and debug labels, are
 * fixed by the arguments. Unlike the overloads that take their size from the child, this one
 * reduces the child's width and height to two cases. Alignment is still read from the child.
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
	backgroundColor: Color = Color.transparent,
	z: Int = 0,

	getElevation: () -> Float,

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
	isBlurStatic: Boolean = false,

	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null

): CardView = object : CardView() {

	// Only a child width of exactly Float.POSITIVE_INFINITY passes through. Any finite width, such
	// as 120, becomes Float.NEGATIVE_INFINITY, and so does NaN, because NaN never compares equal.
	override val layoutWidth: Float
		get() = if (child.layoutWidth == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

	// The child's height goes through the same two-way mapping as the width.
	override val layoutHeight: Float
		get() = if (child.layoutHeight == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

	override val layoutWeight: Float
		get() = weight

	override val opacity: Float
		get() = opacity

	override val rotationDeg: Float
		get() = rotationDeg

	override val blurRadius: Float
		get() = blurRadius

	override val isBlurStatic: Boolean
		get() = isBlurStatic

	override val layoutHorizontalAlign: Float
		get() = child.layoutHorizontalAlign

	override val layoutVerticalAlign: Float
		get() = child.layoutVerticalAlign

	// getElevation runs on every read and its result is not stored, so the elevation always
	// matches whatever the function returns at that moment.
	override val elevation: Float
		get() = getElevation()

	override val shadowOpacity: Float
		get() = shadowOpacity

	// Each corner is the sum of four arguments, so with all defaults every corner is 0.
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

	override val backgroundColor: Color
		get() = backgroundColor

	override val subview: View
		get() = child

	override val debugName: String?
		get() = debugName

	override val debugColor: Color?
		get() = debugColor

	override val touchDebugName: String?
		get() = touchDebugName

	override val z: Int
		get() = z

}
