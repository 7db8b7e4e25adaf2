/*
 * Follows a two-finger pinch and reports a new position and scale through zoom. A Down with
 * exactly two pointers stores a snapshot of the current position and scale, the fingers' midpoint
 * and the distance between them, then captures. Each later two-pointer Move scales by the ratio of
 * the current to the starting distance and moves the position with the midpoint. Up or Cancel
 * drops the snapshot.
 */
package ic.gui.touch.zoom

import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler
import ic.math.avg
import kotlin.math.sqrt

abstract class PinchToZoomTouchHandler : TouchHandler() {

	/**
	 * Values stored at the two-finger Down; every Move is measured against them, not against the
	 * previous Move.
	 */
	private class State (
		var startGlobalX: Float,
		var startGlobalY: Float,
		var startScale: Float,
		var startPivotX: Float,
		var startPivotY: Float,
		var startDist: Float
	)

	private var state: State? = null

	protected abstract fun getGlobalX (): Float
	protected abstract fun getGlobalY (): Float

	protected abstract fun getScale (): Float

	protected abstract fun zoom (globalX: Float, globalY: Float, scale: Float)

	override fun onDown (event: TouchEvent.Down): TouchDirective {
		// Any other pointer count only watches and leaves the snapshot unchanged.
		if (event.pointers.count == 2L) {
			val pointer0 = event.pointers[0]
			val pointer1 = event.pointers[1]
			val dx = pointer1.globalX - pointer0.globalX
			val dy = pointer1.globalY - pointer0.globalY
			state = State(
				getGlobalX(), getGlobalY(),
				getScale(),
				avg(pointer0.globalX, pointer1.globalX),
				avg(pointer0.globalY, pointer1.globalY),
				sqrt(dx * dx + dy * dy)
			)
			return TouchDirective.Capture
		} else {
			return TouchDirective.Watch
		}
	}

	override fun onMove (event: TouchEvent.Move): TouchDirective {
		// With no snapshot, or not exactly two pointers, the handler keeps watching and does not
		// zoom.
		val state = state ?: return TouchDirective.Watch
		if (event.pointers.count != 2L) return TouchDirective.Watch
		val pointer0 = event.pointers[0]
		val pointer1 = event.pointers[1]
		val pivotX = avg(pointer0.globalX, pointer1.globalX)
		val pivotY = avg(pointer0.globalY, pointer1.globalY)
		val dx = pointer1.globalX - pointer0.globalX
		val dy = pointer1.globalY - pointer0.globalY
		val dist = sqrt(dx * dx + dy * dy)
		// Example: startGlobalX 100, startPivotX 300, startDist 100, fingers spread to 200 with
		// the pivot unchanged: the ratio is 2, globalX = 100 + 0 + (100 − 300)·1 = −100, and the
		// scale doubles.
		zoom(
			/* globalX */
			state.startGlobalX + pivotX - state.startPivotX
			+ (state.startGlobalX - state.startPivotX)
			* ((dist / state.startDist) - 1f),
			/* globalY */
			state.startGlobalY + pivotY - state.startPivotY
			+ (state.startGlobalY - state.startPivotY)
			* ((dist / state.startDist) - 1f),
			/* scale */
			state.startScale * (dist / state.startDist)
		)
		return TouchDirective.Capture
	}

	/**
	 * Any Up ends the pinch, even when one finger stays down.
	 */
	override fun onUp (event: TouchEvent.Up): TouchDirective {
		state = null
		return TouchDirective.Forget
	}

	override fun onCancel (event: TouchEvent.Cancel) {
		state = null
	}

}
