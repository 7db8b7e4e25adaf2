/*
 * Builds a VerticalDragHandler from callbacks. Each drag event is routed to the matching lambda,
 * and Move and Up pass only the vertical relative position in pixels.
 */
package ic.android.ui.touch.drag

import ic.android.ui.touch.TouchEvent

fun VerticalDragHandler (

	onDown: () -> Unit,
	onMove: (yPx: Int) -> Unit,
	onUp: (yPx: Int) -> Unit,
	onCancel: () -> Unit,
	isDragAnimationRunning: () -> Boolean

) = object : VerticalDragHandler() {

	override fun onDragEvent(dragEvent: TouchEvent) {

		when (dragEvent) {

			is TouchEvent.Down -> onDown()
			is TouchEvent.Move -> onMove(dragEvent.relativePositionPx.y)
			is TouchEvent.Up -> onUp(dragEvent.relativePositionPx.y)
			is TouchEvent.Cancel -> onCancel()

		}

	}

	// Calls invoke() on the parameter explicitly, because a bare isDragAnimationRunning() here
	// would resolve to this override and recurse.
	override fun isDragAnimationRunning() : Boolean = isDragAnimationRunning.invoke()

}
