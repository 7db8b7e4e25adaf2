package ic.android.ui.touch.click

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.TouchHandler
import ic.gui.touch.click.clickRadiusThreshold

/**
 * A gesture that goes up without having moved as far as the click radius is a click: onClick runs
 * and the gesture is captured.
 */
class ClickHandler (private val onClick: () -> Unit) : TouchHandler {

	private var isTracking = false

	override fun handleTouchEvent (touchEvent: TouchEvent) : TouchDirective {
		when (touchEvent) {
			is TouchEvent.Down -> {
				isTracking = true
				return TouchDirective.Watch
			}
			is TouchEvent.Move -> {
				if (!isTracking) return TouchDirective.Forget
				val relativePosition = touchEvent.relativePositionDp
				val dx = relativePosition.x
				val dy = relativePosition.y
				if (dx * dx + dy * dy < clickRadiusThreshold * clickRadiusThreshold) return TouchDirective.Watch
				isTracking = false
				return TouchDirective.Forget
			}
			is TouchEvent.Up -> {
				if (!isTracking) return TouchDirective.Forget
				isTracking = false
				onClick()
				return TouchDirective.Capture
			}
			is TouchEvent.Cancel -> {
				isTracking = false
				return TouchDirective.Forget
			}
		}
	}

}
