/*
 * Builds a horizontal slider from this scope and returns it. It sets size, alignment, bar and
 * handle geometry and three colours, reading each colour's ARGB value. User phase changes go to
 * onPhaseChanged, while the shown phase is pulled from getPhase by the view's update action.
 */
package ic.gui.scope.ext.views.hslider

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.hslider.HorizontalSlider
import ic.ifaces.action.action1.Action1

fun ViewScope.HorizontalSlider(

	width : Float = Float.POSITIVE_INFINITY,
	height : Float = Float.NEGATIVE_INFINITY,
	horizontalAlign : Float = center,
	verticalAlign : Float = center,

	barHeight : Float,
	handleSize : Float,
	remainingColor : Color,
	doneColor : Color,
	handleColor : Color,

	getPhase : () -> Float,
	onPhaseChanged : (Float) -> Unit

) : HorizontalSlider {

	val view = createHorizontalSlider()

	view.setWidthDp(width)
	view.setHeightDp(height)
	view.setHorizontalAlign(horizontalAlign)
	view.setVerticalAlign(verticalAlign)
	view.setBarHeight(barHeight)
	view.setHandleSize(handleSize)
	view.setRemainingColorArgb(remainingColor.argb)
	view.setDoneColorArgb(doneColor.argb)
	view.setHandleColor(handleColor.argb)
	// The lambda is wrapped in Action1 because the view's setter takes that interface rather than
	// a Kotlin function type.
	view.setOnPhaseChangedAction(Action1 { onPhaseChanged(it) })

	// The phase is read again from getPhase on each update instead of being set once, so the
	// slider follows the caller's state.
	view.setUpdateAction { view.setPhase(getPhase()) }

	return view

}
