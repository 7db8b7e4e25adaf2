/*
 * Builds a progress bar whose remaining colour is fixed at creation, while the done colour and the
 * progress are read from lambdas each time updateAction runs.
 */
package ic.gui.scope.ext.views.progress

import ic.graphics.color.Color
import ic.gui.scope.ViewScope
import ic.gui.view.progress.ProgressBar
import ic.ifaces.action.Action

fun ViewScope.ProgressBar(
		width: Float = Float.POSITIVE_INFINITY,
		height: Float,
		getDoneColor: () -> Color,
		remainingColor: Color,
		getProgress: () -> Float
) = createProgressBar().apply {
	widthDp = width
	heightDp = height
	this.remainingColor = remainingColor
	updateAction = object : Action {
		override fun run() {
            this@apply.doneColor = getDoneColor()
			progress = getProgress()
		}
	}
}
