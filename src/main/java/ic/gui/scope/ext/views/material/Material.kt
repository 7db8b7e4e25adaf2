/*
 * Builds a MaterialView around one child and copies the layout, opacity, elevation, outline and
 * rotation settings into it once. No update action is attached, so every value stays fixed after
 * creation. Four groups of corner radii are added together for each corner before they go to
 * setMaterialParameters.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.material.MaterialView

fun ViewScope.Material (
	child: View,

	horizontalAlign: Float = ic.gui.align.center,
	verticalAlign: Float = ic.gui.align.center,
	weight: Float = 1f,

	opacity: Float = 1f,
	elevation: Float = 0f,

	topLeftCornerRadius: Float = 0F,
	topRightCornerRadius: Float = 0F,
	bottomLeftCornerRadius: Float = 0F,
	bottomRightCornerRadius: Float = 0F,

	leftCornersRadius: Float = 0F,
	rightCornersRadius: Float = 0F,
	topCornersRadius: Float = 0F,
	bottomCornersRadius: Float = 0F,

	cornersRadius: Float = 0F,

	outlineThickness: Float = 0f,
	outlineColor: Color = Color.transparent,

	outlineDashLength: Float = 0f,

	rotationDeg: Float = 0f

) : MaterialView {

	val view = createMaterialView()

	// The width is POSITIVE_INFINITY only when the child's width is. Any other child width, finite
	// or not, gives NEGATIVE_INFINITY, and the height below follows the same rule.
	view.widthDp = if (child.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

	view.heightDp = if (child.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

	view.weight = weight

	view.opacity = opacity

	view.horizontalAlign = horizontalAlign
	view.verticalAlign = verticalAlign

	// Each corner adds its own radius, its two side groups and cornersRadius. For example,
	// cornersRadius 8 with topCornersRadius 4 gives a top-left radius of 12 and a bottom-left
	// radius of 8.
	view.setMaterialParameters(
		elevation = elevation,
		topLeftCornerRadius = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius,
		topRightCornerRadius = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius,
		bottomLeftCornerRadius = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius,
		bottomRightCornerRadius = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius,
		outlineThicknessDp = outlineThickness,
		outlineColor = outlineColor.argb,
		outlineDashLength = outlineDashLength
	)

	view.setChild(child)

	view.rotationDeg = rotationDeg

	return view

}
