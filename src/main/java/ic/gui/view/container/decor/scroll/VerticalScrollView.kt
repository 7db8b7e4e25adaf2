/*
 * Scrolls a single subview vertically by driving scrollOffset through a Newtonian animator. Its
 * applyState clamps each position to the content range, repositions the subview and calls
 * onScroll. The drag handler seizes the animator on touch down, feeds it finger-relative targets
 * while moving and releases it on lift. It also tells callers whether each scroll direction is
 * possible and whether an animation is running. After each container update a UI-thread task
 * re-clamps the offset, and the scrollTo methods aim the animator at a target. Changes are gated
 * on isScrollOpen, which is true only between onOpenContainer and onCloseContainer.
 */
package ic.gui.view.container.decor.scroll

import ic.base.throwables.NotNeededException
import ic.gui.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.drag.VerticalDragHandler
import ic.gui.view.View
import ic.gui.view.container.decor.DecoratorView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.updatePosition
import ic.gui.view.ext.width
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.scheduleInUiThread
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class VerticalScrollView : DecoratorView() {

    protected open fun onScroll(offset: Float) = Unit


    var scrollOffset = 0f
        private set

    private var isScrollOpen = false

    @Suppress("SpellCheckingInspection")
    private val animator = object : NewtonianValueAnimator(4f, 16f, 16384f, 4f, .125f, 256f, 4096f) {
        override fun applyState(position: Float, velocity: Float) {
            val subview = this@VerticalScrollView.subview
            if (isScrollOpen && subview != null) {
                // Example: content with a minHeight of 2000 in a view 600 high gives a maxOffset
                // of 1400.
                val maxOffset = (subview.minHeight - height).coerceAtLeast(0f)
                val newOffset = position.coerceIn(0f, maxOffset)
                if (newOffset == scrollOffset) return
                scrollOffset = newOffset
                subview.updatePosition()
                onScroll(newOffset)
            }
        }
    }


    private var relativeDownOffset = 0f

    protected override val topPriorityTouchHandler = object : VerticalDragHandler() {

        override val debugName get() = touchDebugName?.plus(".Drag")

        // An animation counts as running whenever the animator is not stationary.
        override fun isAnimationRunning() = !animator.isStationary

        override fun stopAnimation() {
            animator.setStationary()
        }

        override fun onDragStart(event: TouchEvent.Down) {
            // Stores the offset plus the down Y, and move targets relative + -y. From offset 200
            // at y 500 the relative is 700, so a move to y 450 targets 250.
            relativeDownOffset = scrollOffset - -event.globalY
            animator.seize(scrollOffset)
        }

        override fun onDragMove(event: TouchEvent.Pointer) {
            animator.move(relativeDownOffset + -event.globalY)
        }

        override fun onDragEnd(event: TouchEvent.Up) {
            animator.release()
        }

        override fun canDragUp(): Boolean {
            // Upward drags are allowed only while below the maximum offset, and without a subview
            // there is nothing to scroll, so the answer is false.
            val subview = this@VerticalScrollView.subview ?: return false
            val maxScrollOffset = (subview.minHeight - height).coerceAtLeast(0f)
            return scrollOffset < maxScrollOffset
        }

        override fun canDragDown() = scrollOffset > 0f

        override fun onDragCancel() {
            animator.setStationary()
        }

        override fun onClick(): TouchDirective = TouchDirective.Forget

        override val isEnabled get() = true
    }


    protected final override fun onOpenContainer() {
        isScrollOpen = true
    }

    private var correctScrollAfterUpdateTask: Cancelable? = null

    /**
     * The pending task is cancelled first, so at most one correction stays queued and rapid
     * updates clamp only once.
     */
    protected override fun afterUpdateContainer() {
        correctScrollAfterUpdateTask?.cancel()
        correctScrollAfterUpdateTask = null

        val subview = subview
        if (subview != null && isScrollOpen) {

            // Keeps the offset within bounds once the content size has changed
            correctScrollAfterUpdateTask = scheduleInUiThread {
                // The field is cleared before the work runs, so a later update or close does not
                // cancel a task that has already finished.
                correctScrollAfterUpdateTask = null
                try {
                    // Sizes are read when the task runs, not when it was scheduled.
                    val newOffset = scrollOffset.coerceIn(
                        0f,
                        (subview.minHeight - height).coerceAtLeast(0f)
                    )
                    if (newOffset != scrollOffset) {
                        scrollOffset = newOffset
                        subview.updatePosition()
                        onScroll(newOffset)
                    }
                } catch (e: Exception) {
                    val level = LogLevel.Warning
                    if (globalLogger.isLogLevelEnabled(level)) {
                        val message = e.message
                        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                        val mutex = (globalLogger as Mutable).mutex
                        mutex.seize()
                        try {
                            globalLogger.implementLog(level, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }
                }
            }
        }

    }

    fun scrollToTop(toAnimate: Boolean) {
        if (!isScrollOpen) return
        // An animated call hands the animator an end position to move toward, and otherwise the
        // animator is made stationary at the target.
        if (toAnimate) animator.setEndPosition(0f)
        else animator.setStationary(0f)
    }

    fun scrollToBottom(toAnimate: Boolean) {
        val subview = subview ?: return
        if (!isScrollOpen) return
        // This is negative when the content is shorter than the view, and applyState clamps such a
        // position to 0.
        val position = subview.minHeight - height
        if (toAnimate) animator.setEndPosition(position)
        else animator.setStationary(position)
    }

    fun scrollToDescendant(
        view: View,
        toAnimate: Boolean,
        withOffset: Float = 0f
    ) {
        if (!isScrollOpen) return
        // globalY - scrollOffset is the content's global top, so the target brings the descendant
        // to the top edge less withOffset. Example: view at 100 with offset 50 and the descendant
        // at 450 gives 400.
        val position =  view.globalY - (globalY - scrollOffset) - withOffset
        if (toAnimate) animator.setEndPosition(position)
        else animator.setStationary(position)

    }

    protected final override fun onCloseContainer() {
        isScrollOpen = false
        // Any pending correction is cancelled so it cannot move the offset after closing.
        correctScrollAfterUpdateTask?.cancel()
        correctScrollAfterUpdateTask = null
        try {
            animator.stopNonBlockingOrThrow()
        } catch (e: NotNeededException) {}
    }

    override val intrinsicMinWidth get() = subview?.minWidth ?: 0f
    override val intrinsicMinHeight get() = subview?.minHeight ?: 0f

    override fun getLocalXOf(subview: View) = 0f
    override fun getLocalYOf(subview: View) = -scrollOffset

    override fun getWidthOf(subview: View) = width

    override fun getHeightOf(subview: View): Float {
        val layoutHeight = subview.layoutHeight
        // Positive infinity fills at least the viewport, so a minHeight of 300 in a height of 800
        // gives 800. Negative infinity uses minHeight, and any finite value is used as it is.
        return if (layoutHeight == Float.POSITIVE_INFINITY) {
            val minHeight = subview.minHeight
            val height = height
            if (minHeight > height) minHeight else height
        } else if (layoutHeight == Float.NEGATIVE_INFINITY) {
            subview.minHeight
        } else {
            layoutHeight
        }
    }

}
