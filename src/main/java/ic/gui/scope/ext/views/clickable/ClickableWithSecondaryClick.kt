/*
 * Creates a clickable view sized, weighted and aligned by the arguments, with primary and
 * secondary clicks enabled once at creation and routed to onClick and onSecondaryClick.
 */
package ic.gui.scope.ext.views.clickable

import ic.gui.align.Center
import ic.gui.scope.ViewScope
import ic.gui.view.click.ClickableView
import ic.gui.view.click.ext.setOnClickAction
import ic.gui.view.click.ext.setOnSecondaryClickAction

fun ViewScope.Clickable(
	width            : Float = Float.POSITIVE_INFINITY,
	height           : Float = Float.POSITIVE_INFINITY,
	weight           : Float = 1f,
	horizontalAlign  : Float = Center,
	verticalAlign    : Float = Center,
	onClick          : () -> Unit,
	onSecondaryClick : () -> Unit
) : ClickableView {

	val clickableView = createClickableView()

	clickableView.widthDp = width
	clickableView.heightDp = height

	clickableView.weight = weight

	clickableView.horizontalAlign = horizontalAlign
	clickableView.verticalAlign = verticalAlign

	// This flag is set once and not re-evaluated here, unlike the lambda overload that refreshes
	// it on each update.
	clickableView.toEnableClick = true
	clickableView.setOnClickAction(onClick)

	clickableView.toEnableSecondaryClick = true
	clickableView.setOnSecondaryClickAction(onSecondaryClick)

	return clickableView

}
