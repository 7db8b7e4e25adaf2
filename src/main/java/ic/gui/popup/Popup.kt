/*
 * Shows a popup as an overlay inside a WindowScope and animates it in and out. open builds a stack
 * of four layers: a touch layer chosen by Behavior, a background that fades, the subclass's
 * PopupView sliding along its vertical edge, and a foreground that fades. It adds the stack as an
 * overlay and animates a shared phase from 0 to 1. setPhase stores the phase and refreshes the
 * three animated layers, whose getters read it on each update. close animates the phase back to 0,
 * and only when that animation completes does it remove the overlay and drop the layer references.
 */
package ic.gui.popup

import ic.design.task.scope.BaseTaskScope
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.anim.animateValue
import ic.gui.anim.ValueAnimationCallback
import ic.gui.anim.interpolator.SmoothInterpolator
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.proxy.ProxyViewScope
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler
import ic.gui.touch.drag.VerticalDragHandler
import ic.gui.touch.group.GroupTouchHandler
import ic.gui.touch.screen.ScreeningTouchHandler
import ic.gui.view.View
import ic.gui.view.container.empty.touch.Touchable
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.height
import ic.gui.view.ext.updatePosition
import ic.gui.window.scope.WindowScope
import ic.graphics.color.Color
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

@Suppress("LeakingThis")
abstract class Popup: BaseTaskScope(), Closeable, ProxyViewScope {


    /**
     * Read once into a local at the start of open, so each opening builds its touch layer and
     * back-button handling from the value it had then.
     */
    sealed class Behavior {

        /** Background view doesn't handle touch events but does grab screen touch events. */
        object Blocking : Behavior()

        /** Background view handles all screen touch events and closes popup on click. */
        object Closeable : Behavior()

        /** No capturing of screen events performed. */
        object ClickThrough : Behavior()

    }


    /**
     * Set before the layers are built in open and cleared as soon as close starts, so close
     * returns early on any call after the first.
     */
    final override var isOpen = false
        private set

    /**
     * Non-null only for Closeable popups between open and close.
     */
    private var listenBackTask: Cancelable? = null
    /**
     * Kept after close starts so the close animation's completion can still remove the overlay
     * from this window, and read by open to remove a stale overlay left by an interrupted close.
     */
    private var windowScope: WindowScope? = null

    protected open fun onOpen() {}

    protected open fun onClose(byUser: Boolean) {}

    protected open fun onCloseAnimationComplete() {}

    protected open fun BackgroundView(): View? = null

    protected abstract val behavior: Behavior


    /**
     * Order matters here: the layers must exist before the overlay is added, and onOpen runs
     * before isFullyOpen is set, so updateView calls made inside onOpen are ignored until the
     * window update that follows.
     */
    fun open (windowScope: WindowScope) {
        if (!isOpen) {
            // A close animation may still be running from an earlier opening; its overlay goes now.
            animation?.cancel()
            val oldWindowScope = this.windowScope
            val oldDecorView = decorView
            // A window that is no longer open gets no removal call; the stale decor view is simply
            // replaced.
            if (oldWindowScope != null && oldDecorView != null && oldWindowScope.isOpen) {
                oldWindowScope.removeOverlayView(oldDecorView)
                oldWindowScope.updateView()
            }
        }
        this.windowScope = windowScope
        isOpen = true
        val behavior = this.behavior
        backgroundTouchableView = when (behavior) {

            // A zero-size space takes no room, so screen touches pass through to whatever lies
            // beneath the overlay.
            Behavior.ClickThrough -> Space(0f, 0f)

            Behavior.Blocking, Behavior.Closeable -> {
                val touchHandlers: EditableList<TouchHandler> = DefaultEditableList()
                // Captured by the drag handler's callbacks so that each move is measured against
                // the phase and finger position recorded at drag start.
                var phaseAtDragStart = 0f
                var dragStartGlobalY = 0f
                if (behavior == Behavior.Closeable) {
                    touchHandlers.add(object : VerticalDragHandler() {

                        // Disabled once close has begun, so a drag cannot pull a closing popup
                        // back up.
                        override val isEnabled get() = this@Popup.isFullyOpen

                        override val debugName = null

                        override fun canDragDown() = true
                        override fun canDragUp() = true

                        override fun isAnimationRunning() = false

                        override fun stopAnimation() {}

                        override fun onDragStart(event: TouchEvent.Down) {
                            phaseAtDragStart = this@Popup.phase
                            dragStartGlobalY = event.globalY
                        }

                        override fun onDragMove(event: TouchEvent.Pointer) {
                            // Finger travel is scaled by window height. For example, starting at
                            // phase 1 and dragging 200 down in a window 800 high gives 1 - 200/800
                            // = 0.75. Dragging upward would exceed 1 and is clamped below.
                            val possibleNewPhase =
                                    phaseAtDragStart - (event.globalY - dragStartGlobalY) /
                                            windowScope.height
                            setPhase(
                                if (possibleNewPhase < 0f) 0f
                                else if (possibleNewPhase > 1f) 1f
                                else possibleNewPhase
                            )
                        }

                        override fun onDragEnd(event: TouchEvent.Up) {
                            // Any release that leaves the phase below its drag-start value closes
                            // the popup as a user close, however small the drop. Otherwise the
                            // popup animates from its current phase back to fully shown.
                            if (this@Popup.phase < phaseAtDragStart) close(true) else {
                                animation?.cancel()
                                animation = animateValue(
                                    this@Popup.phase,
                                    1f,
                                    true,
                                    true,
                                    384,
                                    SmoothInterpolator,
                                    object : ValueAnimationCallback {
                                        override fun onStop() {
                                            // Clearing the reference here means a later cancel
                                            // call does not target an animation that has already
                                            // finished.
                                            this@Popup.animation = null
                                        }
                                        override fun onFrame(t: Float) {
                                            this@Popup.setPhase(t)
                                        }
                                        override fun onBreak() {}
                                        override fun onCancel() {}
                                        override fun onComplete() {}
                                    }
                                )
                            }
                        }

                        // A cancelled drag never closes the popup; it always settles back to phase
                        // 1.
                        override fun onDragCancel() {
                            animation?.cancel()
                            animation = animateValue(
                                this@Popup.phase,
                                1f,
                                true,
                                true,
                                384,
                                SmoothInterpolator,
                                object : ValueAnimationCallback {
                                    override fun onStop() {
                                        this@Popup.animation = null
                                    }
                                    override fun onFrame(t: Float) {
                                        this@Popup.setPhase(t)
                                    }
                                    override fun onBreak() {}
                                    override fun onCancel() {}
                                    override fun onComplete() {}
                                }
                            )
                        }

                        // A tap on the background closes the popup as a user action and captures
                        // the event so it goes no further.
                        override fun onClick() = TouchDirective.Capture.also { close(true) }

                    })
                }
                // Both Blocking and Closeable popups end with the screening handler. For Closeable
                // it comes after the drag handler, and the list is frozen before being wrapped so
                // its order stays fixed.
                touchHandlers.add(ScreeningTouchHandler)
                touchHandlers.freeze()
                Touchable(
                    GroupTouchHandler(touchHandlers)
                )
            }

        }
        // Fades with the phase; its content comes from the subclass's BackgroundView, which by
        // default returns null.
        backgroundView = object : StackView() {

            override val subviews = List(BackgroundView())

            override val opacity: Float
                get() = phase

            override val layoutWidth = Float.POSITIVE_INFINITY
            override val layoutHeight = Float.POSITIVE_INFINITY
            override val layoutWeight = 1f
            override val layoutHorizontalAlign = center
            override val layoutVerticalAlign = center

            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null

        }
        popupView = PopupView()
        popupLayer = object : StackView() {

            override val subviews = List(popupView!!)
            override val opacity: Float get() = 1f

            // Slides the popup in from its vertical edge (bottom when centered) as phase goes from 0 to 1
            override val translationY: Float
                get() = popupView!!.run {
                    // A centered popup is treated as bottom-aligned, so it still slides in from an
                    // edge.
                    val align = (layoutVerticalAlign).let { align ->
                        if (align == center) bottom else align
                    }
                    val p = phase
                    // The translation works out to offset × (1 − phase): the full offset at phase
                    // 0 and none at phase 1. For example, with height 400 and an align value of 1,
                    // the offset is 396, which becomes 198 at phase 0.5.
                    val offset = (height * 0.99 * (align * 2 - 1)).toFloat()
                    (0 - offset) * p + offset
                }

            override val layoutWidth = Float.POSITIVE_INFINITY
            override val layoutHeight = Float.POSITIVE_INFINITY
            override val layoutWeight = 1f
            override val layoutHorizontalAlign = center
            override val layoutVerticalAlign = center

        }
        // Fades with the phase like the background; its content comes from ForegroundView.
        foregroundView = object : StackView() {

            override val subviews = List(ForegroundView())

            override val opacity: Float
                get() = phase

            override val layoutWidth = Float.POSITIVE_INFINITY
            override val layoutHeight = Float.POSITIVE_INFINITY
            override val layoutWeight = 1f
            override val layoutHorizontalAlign = center
            override val layoutVerticalAlign = center

            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null

        }
        decorView = object : StackView() {
            // The touch layer is listed first, followed by the background, the sliding popup and
            // the foreground.
            override val subviews = List(
                backgroundTouchableView!!,
                backgroundView!!,
                popupLayer!!,
                foregroundView!!
            )
            override val layoutWidth = Float.POSITIVE_INFINITY
            override val layoutHeight = Float.POSITIVE_INFINITY
            override val layoutWeight = 1f
            override val layoutHorizontalAlign = center
            override val layoutVerticalAlign = center
            override val opacity: Float get() = 1f
            override val z: Int get() = 0
            override val translationX: Float get() = 0f
            override val translationY: Float get() = 0f
            override val toExcludeFromBlur: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override fun afterUpdateContainer() {}
            override fun onCloseContainer() {}
        }
        windowScope.addOverlayView(decorView!!)
        onOpen()
        isFullyOpen = true
        windowScope.updateView()
        // Opening always animates from 0, even when a close animation was cut short partway.
        animation?.cancel()
        animation = animateValue(
            0f,
            1f,
            true,
            true,
            384,
            SmoothInterpolator,
            object : ValueAnimationCallback {
                override fun onStop() {
                    this@Popup.animation = null
                }
                override fun onFrame(t: Float) {
                    this@Popup.setPhase(t)
                }
                override fun onBreak() {}
                override fun onCancel() {}
                override fun onComplete() {}
            }
        )
        // Only Closeable popups react to the back button, and they close through close(), which
        // counts as a non-user close.
        if (behavior == Behavior.Closeable) this.listenBackTask = windowScope.listenBackButtonBlocking {
            this@Popup.close()
        }
    }

    /**
     * Updates are passed on only while fully open, so content refreshes stop during the close
     * animation.
     */
    override fun updateView() {
        if (isFullyOpen) super<ProxyViewScope>.updateView()
    }

    override fun updateViewAtOnce() {
        if (isFullyOpen) super<ProxyViewScope>.updateViewAtOnce()
    }

    /**
     * Closes made from outside the popup report byUser as false.
     */
    final override fun close() { close(false) }

    /**
     * onClose runs before the open flags are cleared, so the hook still sees the popup as open.
     * The hide animation starts from the current phase, so a popup dragged halfway down finishes
     * closing from there.
     */
    internal fun close(byUser: Boolean) {
        if (!isOpen) return
        cancelTasks()
        onClose(byUser)
        isFullyOpen = false
        isOpen = false
        listenBackTask?.cancel()
        listenBackTask = null
        animation?.cancel()
        animation = animateValue(
            phase,
            0f,
            true,
            true,
            384,
            SmoothInterpolator,
            object : ValueAnimationCallback {
                override fun onStop() {
                    animation = null
                }
                override fun onFrame(t: Float) {
                    setPhase(t)
                }
                override fun onBreak() {}
                override fun onCancel() {}
                // Only completion tears down the layers; a close animation cancelled by a new open
                // leaves its cleanup to open.
                override fun onComplete() {
                    val windowScope = this@Popup.windowScope
                    if (windowScope != null) {
                        if (windowScope.isOpen) {
                            windowScope.removeOverlayView(decorView!!)
                            windowScope.updateView()
                        }
                        decorView = null
                        backgroundTouchableView = null
                        backgroundView = null
                        popupLayer = null
                        decorView = null
                        this@Popup.windowScope = null
                        onCloseAnimationComplete()
                    }
                }
            }
        )
    }

    /**
     * Each new animation cancels the previous one first, so at most one phase animation is tracked
     * at a time.
     */
    private var animation : Cancelable? = null

    protected abstract fun PopupView(): View

    /**
     * 0 means hidden and 1 fully shown; drag moves are clamped to this range, and animations run
     * between these bounds.
     */
    private var phase = 0f

    private var backgroundTouchableView: View? = null

    private var backgroundView: View? = null

    private var popupView: View? = null

    private var popupLayer: View? = null

    private var foregroundView: View? = null

    private var decorView: View? = null

    protected open fun ForegroundView(): View? = null


    /**
     * Only the three animated layers are refreshed, since the touch layer and the decor container
     * do not depend on the phase.
     */
    internal fun setPhase(phase: Float) {
        this.phase = phase
        backgroundView?.updatePosition()
        foregroundView?.updatePosition()
        popupLayer?.updatePosition()
    }

    /**
     * True from just after onOpen until close begins; it gates updateView, updateViewAtOnce and
     * the drag handler.
     */
    private var isFullyOpen = false

    /**
     * Null whenever no window is attached, which is before the first open and after a close
     * animation completes.
     */
    override val sourceViewScope: ViewScope? get() = windowScope?.sourceViewScope

}
