/*
 * Builds a MaterialView like the fixed-value Material builder, except that the outline thickness
 * is read from a lambda each time the attached update action runs. Construction sets the size,
 * weight, alignment, summed corner radii, outline color and dash length, then the child, and
 * registers the action last. Opacity and rotation are not set here.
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

	getOutlineThickness: () -> Float,
	outlineColor: Color,
	outlineDashLength: Float = 0f,

	child: View

) : MaterialView {

	val view = createMaterialView()

	view.widthDp = if (child.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

	view.heightDp = if (child.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

	view.weight = weight

	view.horizontalAlign = horizontalAlign
	view.verticalAlign = verticalAlign

	// The thickness starts at 0 because getOutlineThickness is not called during construction. The
	// outline has no width until the update action first runs.
	view.setMaterialParameters(
		elevation = elevation,
		topLeftCornerRadius = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius,
		topRightCornerRadius = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius,
		bottomLeftCornerRadius = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius,
		bottomRightCornerRadius = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius,
		outlineThicknessDp = 0f,
		outlineColor = outlineColor.argb,
		outlineDashLength = outlineDashLength,
	)

	view.setChild(child)

	run {

		// The action captures view and getOutlineThickness, so the lambda is called again on every
		// run and may return a different value each time.
		val updateAction = object : Action {
			override fun run () {
				view.outlineThicknessDp = getOutlineThickness()
			}
		}

		view.setUpdateAction(updateAction)

	}

	return view

}
