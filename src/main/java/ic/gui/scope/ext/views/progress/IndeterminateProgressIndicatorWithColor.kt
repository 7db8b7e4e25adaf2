/*
 * Builds an indeterminate progress indicator from the scope, square in size and aligned as given,
 * coloured either once from a fixed Color or through a lambda.
 */
package ic.gui.scope.ext.views.progress

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.progress.IndeterminateProgressIndicator
import ic.ifaces.action.Action

fun ViewScope.IndeterminateProgressIndicator(
		size: Float,
        horizontalAlign : Float = center,
        verticalAlign : Float = center,
		color: Color
) = createIndeterminateProgressIndicator().apply {
	widthDp = size
	heightDp = size
	this.horizontalAlign = horizontalAlign
	this.verticalAlign = verticalAlign
	this.colorArgb = color.argb
}


fun ViewScope.IndeterminateProgressIndicator(
		size: Float,
		horizontalAlign : Float = center,
		verticalAlign : Float = center,
		getColor: () -> Color
) = createIndeterminateProgressIndicator().apply {
	widthDp = size
	heightDp = size
	this.horizontalAlign = horizontalAlign
	this.verticalAlign = verticalAlign
	// This variant sets no colour up front; colorArgb gets a value only when updateAction runs,
	// and getColor is called again on each run.
	updateAction = object : Action {
		override fun run() {
            this@apply.colorArgb = getColor().argb
		}
	}
}
