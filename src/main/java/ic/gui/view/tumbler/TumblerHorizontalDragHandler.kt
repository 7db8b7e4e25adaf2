/*
 * Turns horizontal drags into tumbler phase changes. Touch down stops any running animation and
 * records the start phase and pointer x; each move derives a new phase from them, and release or
 * cancel either reports a state change or restarts the tumbler's animation.
 */
package ic.gui.view.tumbler

import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchEvent
import ic.gui.touch.drag.HorizontalDragHandler
import ic.gui.view.ext.width

internal class TumblerHorizontalDragHandler (

    private val checkTouchableArea: (HasGlobalPosition) -> Boolean,

    private val tumbler: Tumbler

) : HorizontalDragHandler() {


    override fun isInTouchableArea (event: HasGlobalPosition): Boolean {
        return checkTouchableArea(event)
    }


    override fun getDebugName () : String? {
        return tumbler.touchDebugName?.plus(".Drag")
    }


    override fun onDragStart (event: TouchEvent.Down) {

        val animationTask = tumbler.animationTask

        if (animationTask.isActive()) {
            animationTask.cancel()
        }

        tumbler.downPhase = tumbler.phase
        tumbler.downX = event.globalX

    }


    override fun onDragMove (event: TouchEvent.Pointer) {

        val animationTask = tumbler.animationTask

        if (animationTask.isActive()) {
            animationTask.cancel()
        }

        // Dividing by the free track length maps dragging across it to a phase change of 1;
        // downPhase 0.2 plus 15 px on a 30 px track gives 0.7.
        var phase = tumbler.downPhase + (event.globalX - tumbler.downX) / (
            tumbler.width - tumbler.handle.width
        )

        // Keep the phase within 0..1
        if (phase < 0f) phase = 0f
        else if (phase > 1f) phase = 1f

        tumbler.phase = phase

    }


    override fun onDragEnd (event: TouchEvent.Up) {

        val animationTask = tumbler.animationTask

        if (animationTask.isActive()) {
            animationTask.cancel()
        }

        // Past the midpoint counts as true; when this matches the current state, the animation
        // starts instead of reporting a change.
        val phaseState = tumbler.phase > 0.5f

        if (phaseState != tumbler.getState())
            tumbler.onStateChange(phaseState)

        else tumbler.startAnimation()

    }


    override fun onDragCancel() {

        val animationTask = tumbler.animationTask

        if (animationTask.isActive()) {
            animationTask.cancel()
        }

        // A cancelled drag never reports a state change; it only starts the animation.
        tumbler.startAnimation()

    }


}
