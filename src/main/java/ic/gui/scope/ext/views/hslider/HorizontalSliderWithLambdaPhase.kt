/*
 * Builds the same horizontal slider as the Color-based overload, but takes the three colours as
 * raw ARGB integers. Size, alignment and geometry are set once. Phase changes from the user go to
 * onPhaseChanged, and the update action reloads the shown phase from getPhase.
 */
package ic.gui.scope.ext.views.hslider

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
	remainingColorArgb : Int,
	doneColorArgb : Int,
	handleColorArgb : Int,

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
	// The ARGB integers are passed through unchanged, with no conversion from Color.
	view.setRemainingColorArgb(remainingColorArgb)
	view.setDoneColorArgb(doneColorArgb)
	view.setHandleColor(handleColorArgb)
	view.setOnPhaseChangedAction(Action1 { onPhaseChanged(it) })

	// The phase is refreshed from getPhase on every update, so the slider reflects external state
	// rather than a value fixed at creation.
	view.setUpdateAction { view.setPhase(getPhase()) }

	return view

}
