/*
 * Builds a MaterialView that takes its opacity from getOpacity each time its update action runs,
 * while all other settings are fixed at creation. Only a single cornersRadius is accepted, so all
 * four corners get the same radius, and rotation is fixed at 0.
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

	getOpacity: () -> Float,
	elevation: Float = 0F,

	cornersRadius: Float,

	outlineThickness: Float = 0F,
	outlineColor: Color = Color.transparent,

	outlineDashLength: Float = 0F,

	child: View

) : MaterialView {

	val view = createMaterialView()

	view.widthDp = if (child.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

	view.heightDp = if (child.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY

	view.weight = weight

	// Opacity starts at 1 because getOpacity is not called during construction. The view keeps
	// that value until the update action first runs.
	view.opacity = 1f
	view.horizontalAlign = horizontalAlign
	view.verticalAlign = verticalAlign

	view.setMaterialParameters(
		elevation = elevation,
		topLeftCornerRadius = 0F + 0F + 0F + cornersRadius,
		topRightCornerRadius = 0F + 0F + 0F + cornersRadius,
		bottomLeftCornerRadius = 0F + 0F + 0F + cornersRadius,
		bottomRightCornerRadius = 0F + 0F + 0F + cornersRadius,
		outlineThicknessDp = outlineThickness,
		outlineColor = outlineColor.argb,
		outlineDashLength = outlineDashLength
	)

	view.setChild(child)

	view.rotationDeg = 0F

	run {

		val updateAction = object : Action {
			override fun run () {
				// getOpacity is called on every run, so an opacity that changes between runs is
				// picked up without rebuilding the view.
				view.opacity = getOpacity()
			}
		}

		view.setUpdateAction(updateAction)

	}

	return view

}
