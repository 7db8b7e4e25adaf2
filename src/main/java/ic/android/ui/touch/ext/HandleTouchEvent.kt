package ic.android.ui.touch.ext

import android.view.MotionEvent
import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.TouchHandler
import ic.base.vectors.int32vector2.ConstantInt32Vector2
import ic.system.funs.getCurrentEpochTimeMs

/**
 * The Down of the gesture in progress. Views that see the same MotionEvents share it, so their
 * handlers measure from the same point.
 */
private var currentDownEvent: TouchEvent.Down? = null

/**
 * Turns the Android event into a TouchEvent and hands it to this handler. ACTION_DOWN starts a
 * gesture (identified by the event's down time); a gesture that was not seen going down starts at
 * the first event seen. Events other than down, up and cancel count as moves.
 */
fun TouchHandler.handleTouchEvent (motionEvent: MotionEvent) : TouchDirective {
	val time = getCurrentEpochTimeMs()
	val positionPx = ConstantInt32Vector2(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())
	val knownDown = currentDownEvent?.takeIf { it.id == motionEvent.downTime }
	val touchEvent = when (motionEvent.actionMasked) {
		MotionEvent.ACTION_DOWN ->
			knownDown ?: TouchEvent.Down(motionEvent.downTime, time, positionPx).also { currentDownEvent = it }
		MotionEvent.ACTION_UP -> TouchEvent.Up(
			knownDown ?: TouchEvent.Down(motionEvent.downTime, time, positionPx).also { currentDownEvent = it },
			time, positionPx
		)
		MotionEvent.ACTION_CANCEL -> TouchEvent.Cancel(
			knownDown ?: TouchEvent.Down(motionEvent.downTime, time, positionPx).also { currentDownEvent = it },
			time, positionPx
		)
		else -> TouchEvent.Move(
			knownDown ?: TouchEvent.Down(motionEvent.downTime, time, positionPx).also { currentDownEvent = it },
			time, positionPx
		)
	}
	return handleTouchEvent(touchEvent)
}
