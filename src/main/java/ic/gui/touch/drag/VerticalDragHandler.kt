/*
 * Follows one pointer and reports vertical drags, with direction checks, a click path and
 * animation hooks. Every Down first stops a running animation; only the first is tracked. Past
 * touchMoveThresholdSquared, a mostly vertical move starts a drag only when canDragDown or
 * canDragUp allows that direction, otherwise the touch is dropped. An Up without a drag returns
 * onClick's directive.
 */
package ic.gui.touch.drag

import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler
import ic.gui.touch.touchMoveThresholdSquared
import ic.struct.list.ext.reduce.find.findOrNull
import kotlin.math.abs

abstract class VerticalDragHandler : TouchHandler() {

    private var downEvent: TouchEvent.Down? = null
    private var isDragStarted = false

    protected abstract fun onDragStart(event: TouchEvent.Down)
    protected abstract fun onDragMove(event: TouchEvent.Pointer)
    protected abstract fun onDragEnd(event: TouchEvent.Up)
    protected abstract fun onDragCancel()
    protected abstract fun onClick(): TouchDirective
    protected abstract fun isAnimationRunning(): Boolean
    protected abstract fun stopAnimation()
    protected abstract fun canDragUp(): Boolean
    protected abstract fun canDragDown(): Boolean

    /**
     * True from onDragStart until onDragEnd or onDragCancel.
     */
    val isDragging get() = isDragStarted

    override fun onDown(event: TouchEvent.Down): TouchDirective {
        // Runs even for a Down that is then answered with Forget.
        if (isAnimationRunning()) {
            stopAnimation()
        }
        return if (downEvent == null) {
            downEvent = event
            TouchDirective.Watch
        } else {
            TouchDirective.Forget
        }
    }

    override fun onMove(event: TouchEvent.Move): TouchDirective {
        val downEvent = this.downEvent ?: return TouchDirective.Forget
        val pointer = event.pointers.findOrNull { it.touchId == downEvent.touchId }
            ?: return TouchDirective.Forget
        if (isDragStarted) {
            onDragMove(pointer)
            return TouchDirective.Watch
        } else {
            val dx = pointer.globalX - downEvent.globalX
            val dy = pointer.globalY - downEvent.globalY
            if ((dx * dx + dy * dy) < touchMoveThresholdSquared) return TouchDirective.Watch
            // Example: dx = 2, dy = -9 is vertical and upward, so canDragUp decides; dx = 5, dy =
            // 5 is dropped.
            if (abs(dy) > abs(dx)) {
                if (dy > 0) { // dragging down
                    if (!canDragDown()) {
                        this.downEvent = null
                        return TouchDirective.Forget
                    }
                } else { // dragging up
                    if (!canDragUp()) {
                        this.downEvent = null
                        return TouchDirective.Forget
                    }
                }
                isDragStarted = true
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
        // Cleared before the callbacks, so a new Down is accepted whatever onDragEnd or onClick
        // does.
        this.downEvent = null
        return if (isDragStarted) {
            onDragEnd(event)
            isDragStarted = false
            TouchDirective.Capture
        } else {
            onClick()
        }
    }

    /**
     * Any cancel resets the tracked touch without checking its id; onDragCancel runs only during a
     * drag.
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
}
