/*
 * Builds a transparent solid view that only takes up space: width and alignment are set once, and
 * height is read again from getHeight each time updateAction runs.
 */
package ic.gui.scope.ext.views.space

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.solid.SolidView
import ic.ifaces.action.Action

fun ViewScope.Space (

	width :Float = Float.POSITIVE_INFINITY,
	getHeight :() -> Float,
	horizontalAlign :Float = center,
	verticalAlign :Float = center

) :SolidView = createSolidView().apply {
	this.widthDp = width
	this.horizontalAlign = horizontalAlign
	this.verticalAlign = verticalAlign
	this.color = Color.Transparent
	updateAction = Action {
		this.heightDp = getHeight()
	}
}
