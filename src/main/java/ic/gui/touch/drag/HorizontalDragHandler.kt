/*
 * Turns a single pointer's touches into horizontal drag callbacks. onDown records the first Down.
 * onMove waits until travel passes touchMoveThresholdSquared, then starts a drag if the motion is
 * mostly horizontal or drops the touch otherwise. onUp or onCancel ends the gesture, and the two
 * private fields carry this state between calls.
 */
package ic.gui.touch.drag

import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler
import ic.gui.touch.touchMoveThresholdSquared
import ic.struct.list.ext.reduce.find.findOrNull
import kotlin.math.abs

abstract class HorizontalDragHandler : TouchHandler() {

    /**
     * Set from the first Down until up, cancel or rejection; any further Down while it is set gets
     * Forget, so only one pointer is followed.
     */
    private var downEvent: TouchEvent.Down? = null

    private var isDragStarted = false

    override fun onDown(event: TouchEvent.Down): TouchDirective {
        return if (downEvent == null) {
            downEvent = event
            TouchDirective.Watch
        } else {
            TouchDirective.Forget
        }
    }

    override fun onMove(event: TouchEvent.Move): TouchDirective {
        val downEvent = this.downEvent ?: return TouchDirective.Forget

        // A Move lists every pointer, so the tracked one is found by touchId; if it is absent, the
        // event is dropped.
        val pointer = event.pointers.findOrNull { it.touchId == downEvent.touchId } ?: return TouchDirective.Forget

        if (isDragStarted) {
            onDragMove(pointer)
            return TouchDirective.Capture
        } else {
            val dx = pointer.globalX - downEvent.globalX
            val dy = pointer.globalY - downEvent.globalY
            if ((dx * dx + dy * dy) < touchMoveThresholdSquared) return TouchDirective.Watch
            // Example: dx = 6, dy = -2 gives 6 > 2, so the drag starts; with equal magnitudes the
            // touch is dropped.
            if (abs(dx) > abs(dy)) {
                isDragStarted = true
                // The original Down marks the start point, then the current pointer is sent at
                // once so the threshold travel is not lost.
                onDragStart(downEvent)
                onDragMove(pointer)
                return TouchDirective.Capture
            } else {
                this.downEvent = null
                return TouchDirective.Forget
            }
        }
    }

    override fun onUp(event: TouchEvent.Up): TouchDirective {
        val downEvent = this.downEvent ?: return TouchDirective.Forget
        if (event.touchId != downEvent.touchId) return TouchDirective.Forget
        this.downEvent = null
        return if (isDragStarted) {
            onDragEnd(event)
            isDragStarted = false
            TouchDirective.Capture
        } else {
            TouchDirective.Forget
        }
    }

    /**
     * The touch id is not compared; any cancel resets tracking, and onDragCancel runs only if a
     * drag had begun.
     */
    override fun onCancel(event: TouchEvent.Cancel) {
        if (downEvent != null) {
            downEvent = null
            if (isDragStarted) {
                onDragCancel()
                isDragStarted = false
            }
        }
    }

    protected abstract fun onDragStart(event: TouchEvent.Down)

    protected abstract fun onDragMove(event: TouchEvent.Pointer)

    protected abstract fun onDragEnd(event: TouchEvent.Up)

    protected abstract fun onDragCancel()
}
