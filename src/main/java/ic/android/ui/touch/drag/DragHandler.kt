package ic.android.ui.touch.drag

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.TouchHandler
import ic.gui.touch.touchMoveThresholdSquared
import kotlin.math.abs

/**
 * A gesture becomes a drag once the pointer has moved past the move threshold mostly along the
 * handler's axis; from then on the drag captures the gesture. Every event of the gesture goes to
 * onDragEvent. While a drag animation is running a new touch captures at once, so it stops the
 * animation rather than reaching the content.
 */
abstract class DragHandler internal constructor (private val isVertical: Boolean) : TouchHandler {

	abstract fun onDragEvent (dragEvent: TouchEvent)

	open fun isDragAnimationRunning() : Boolean = false

	private var isDragging = false

	override fun handleTouchEvent (touchEvent: TouchEvent) : TouchDirective {
		when (touchEvent) {
			is TouchEvent.Down -> {
				isDragging = isDragAnimationRunning()
				onDragEvent(touchEvent)
				return if (isDragging) TouchDirective.Capture else TouchDirective.Watch
			}
			is TouchEvent.Move -> {
				if (!isDragging) {
					val relativePosition = touchEvent.relativePositionDp
					val dx = relativePosition.x
					val dy = relativePosition.y
					if (dx * dx + dy * dy < touchMoveThresholdSquared) return TouchDirective.Watch
					val isAlongAxis = if (isVertical) abs(dy) > abs(dx) else abs(dx) > abs(dy)
					if (!isAlongAxis) {
						onDragEvent(TouchEvent.Cancel(touchEvent.downEvent, touchEvent.timeEpochMs, touchEvent.globalPositionPx))
						return TouchDirective.Forget
					}
					isDragging = true
				}
				onDragEvent(touchEvent)
				return TouchDirective.Capture
			}
			is TouchEvent.Up -> {
				onDragEvent(touchEvent)
				val wasDragging = isDragging
				isDragging = false
				return if (wasDragging) TouchDirective.Capture else TouchDirective.Forget
			}
			is TouchEvent.Cancel -> {
				isDragging = false
				onDragEvent(touchEvent)
				return TouchDirective.Forget
			}
		}
	}

}
