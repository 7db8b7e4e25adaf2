/*
 * Creates a clickable view sized, weighted and aligned by the arguments that runs onClick and
 * decides on each update whether clicks are enabled.
 */
package ic.gui.scope.ext.views.clickable

import ic.gui.align.Center
import ic.gui.scope.ViewScope
import ic.gui.view.click.ClickableView
import ic.gui.view.click.ext.setOnClickAction
import ic.gui.view.ext.setUpdateAction

fun ViewScope.Clickable(
	width          : Float = Float.POSITIVE_INFINITY,
	height         : Float = Float.POSITIVE_INFINITY,
	weight         : Float = 1f,
	horizontalAlign: Float = Center,
	verticalAlign  : Float = Center,
	isClickEnabled : () -> Boolean,
	onClick        : () -> Unit
) : ClickableView {

	val clickableView = createClickableView()

	clickableView.widthDp = width
	clickableView.heightDp = height

	clickableView.weight = weight

	clickableView.horizontalAlign = horizontalAlign
	clickableView.verticalAlign = verticalAlign

	clickableView.setOnClickAction(onClick)

	// Re-evaluates click availability on every update
	clickableView.setUpdateAction {
		// The flag is assigned only here, so the last result stays in effect until the next
		// update.
		clickableView.toEnableClick = isClickEnabled()
	}

	return clickableView

}
