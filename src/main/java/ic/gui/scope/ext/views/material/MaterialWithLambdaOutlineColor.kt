/*
 * Builds a MaterialView that takes its outline color from getOutlineColor each time its update
 * action runs. Size, weight, alignment, elevation, summed corner radii, outline thickness and dash
 * length are fixed at creation. The action writes the color's argb straight into outlineColorArgb
 * instead of calling setMaterialParameters again. Opacity and rotation are left unset.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.material.MaterialView
import ic.ifaces.action.Action

fun ViewScope.Material (
	horizontalAlign: Float = ic.gui.align.center,
	verticalAlign: Float = ic.gui.align.center,
	weight: Float = 1f,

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
	getOutlineColor: () -> Color,

	outlineDashLength: Float = 0f,

	child: View

) : MaterialView {

	val view = createMaterialView()

	view.widthDp = if (child.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

	view.heightDp = if (child.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

	view.weight = weight

	view.horizontalAlign = horizontalAlign
	view.verticalAlign = verticalAlign

	// Corner radii are summed as in the other builders. For example, rightCornersRadius 6 plus
	// bottomRightCornerRadius 2 gives a bottom-right radius of 8, while the left corners stay at 0
	// unless cornersRadius or a left value is set.
	view.setMaterialParameters(
		elevation = elevation,
		topLeftCornerRadius = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius,
		topRightCornerRadius = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius,
		bottomLeftCornerRadius = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius,
		bottomRightCornerRadius = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius,
		outlineThicknessDp = outlineThickness,
		// Transparent until the update action applies getOutlineColor
		outlineColor = 0L.toInt(),
		outlineDashLength = outlineDashLength
	)

	view.setChild(child)

	run {

		val updateAction = object : Action {
			override fun run () {
				// getOutlineColor is called on every run, so a color that changes between runs is
				// picked up without rebuilding the view.
				view.outlineColorArgb = getOutlineColor().argb
			}
		}

		view.setUpdateAction(updateAction)

	}

	return view

}
