/*
 * Decorator that lets the user drag its content downward to start a refresh. A vertical drag
 * handler turns finger movement into an offset fraction, where 1 equals refreshingOffset.
 * Releasing past half calls onPullToRefresh. An animation then moves the fraction to 1 while
 * isRefreshing holds, or to 0 otherwise. Every change reports the curved fraction and the
 * resulting offset to subclasses.
 */
package ic.gui.view.container.decor.pulltorefresh

import ic.design.task.Task
import ic.gui.anim.animateValue
import ic.gui.anim.ValueAnimationCallback
import ic.gui.anim.interpolator.SmoothInterpolator
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.drag.VerticalDragHandler
import ic.gui.view.container.decor.SizePreservingDecoratorView

abstract class PullToRefreshView : SizePreservingDecoratorView() {

    protected abstract val isRefreshing: Boolean
    protected abstract val refreshingOffset: Float

    protected abstract fun onPullToRefresh()

    protected open fun overscrollCurve(value: Float) = value / 4

    protected abstract fun onOffsetFraction(offsetFraction: Float)

    protected abstract fun onOffset(offset: Float)

    private fun setOffsetFraction(offsetFraction: Float) {
        this.offsetFraction = offsetFraction
        // Only the part above 1 is bent, while the stored field keeps the raw value: with the
        // default curve a raw 1.8 becomes 1 + 0.8/4 = 1.2.
        val offsetFraction = offsetFraction.let {
            val overscroll = it - 1F
            if (overscroll > 0F) {
                1F + overscrollCurve(overscroll)
            } else {
                it
            }
        }
        onOffsetFraction(offsetFraction)
        onOffset(offsetFraction * refreshingOffset)
    }

    private var offsetFraction = 0F
    private val expectedTargetOffsetFraction get() = if (isRefreshing) 1F else 0F
    /**
     * Target of the latest animation, compared with expectedTargetOffsetFraction to detect that
     * isRefreshing has changed.
     */
    private var actualTargetOffsetFraction = 0F

    final override fun beforeUpdateContainer() {
        if (actualTargetOffsetFraction != expectedTargetOffsetFraction) {
            // During a drag the finger owns the offset, so a change waits until onDragEnd or
            // onDragCancel calls release.
            if (!isDragging) release()
        }
    }

    private fun release() {
        // Stops the previous animation so it no longer writes offsetFraction alongside the new
        // one.
        animationTask.takeIf { it.isActive }?.cancel()

        actualTargetOffsetFraction = expectedTargetOffsetFraction
        // Animates from the current raw fraction to the target with duration argument 384 and a
        // smooth interpolator, feeding each frame through setOffsetFraction.
        animationTask = animateValue(
            offsetFraction,
            actualTargetOffsetFraction,
            true,
            true,
            384,
            SmoothInterpolator,
            object : ValueAnimationCallback {
                override fun onFrame(value: Float) {
                    setOffsetFraction(value)
                }
                override fun onCancel() {}
                override fun onBreak() {}
                override fun onComplete() {}
                override fun onStop() {}
            }
        )
    }

    private var animationTask: Task = Task.Inactive

    /**
     * Stops the animation on close so no further frames reach subclass callbacks.
     */
    final override fun onCloseContainer() {
        animationTask.takeIf { it.isActive }?.cancel()
    }

// Drag

    private var isDragging = false
    private var relativeDownOffsetFraction = 0F

    protected override val bottomPriorityTouchHandler = object : VerticalDragHandler() {

        override val debugName get() = this@PullToRefreshView.touchDebugName?.let { it + ".Drag" }

        override fun onClick() = TouchDirective.Forget

        override fun onDragStart(event: TouchEvent.Down) {
            this@PullToRefreshView.isDragging = true
            animationTask.takeIf { it.isActive }?.cancel()
            // Keeps the offset relative to the touch-down point. At fraction 0.2, refreshingOffset
            // 100 and globalY 300 this is -2.8, so moving to globalY 350 gives 0.7.
            relativeDownOffsetFraction = offsetFraction - event.globalY / refreshingOffset
        }

        override fun onDragMove(event: TouchEvent.Pointer) {
            setOffsetFraction(relativeDownOffsetFraction + event.globalY / refreshingOffset)
        }

        override fun onDragEnd(event: TouchEvent.Up) {
            this@PullToRefreshView.isDragging = false
            // Read before release, which starts animating offsetFraction away from the dragged
            // value.
            val needRefreshing = offsetFraction > 0.5F
            // release aims at the current isRefreshing state. If onPullToRefresh makes
            // isRefreshing true, the next beforeUpdateContainer sees a new target and animates to
            // 1.
            release()
            if (needRefreshing) onPullToRefresh()
        }

        override fun onDragCancel() {
            this@PullToRefreshView.isDragging = false
            release()
        }

        override val isEnabled get() = true
        override fun stopAnimation() {}
        override fun isAnimationRunning() = false
        override fun canDragDown() = true
        override fun canDragUp() = false

    }

}
