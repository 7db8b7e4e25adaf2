/*
 * A vertical scrolling container that shows one child and shifts it upward by a pixel offset.
 * onMeasure measures the child, stores its height and clamps the offset, and onLayout then places
 * the child at minus that offset. Finger drags reach intrinsicTouchHandler, which drives a
 * dp-based animator. The animator's callback writes the pixel offset, clamps it, notifies scroll
 * listeners and requests layout. internalScrollPositionPx and scrollAnimatorBiasPx are shared by
 * that callback, correctScrollPosition and the public setters.
 */
package ic.android.ui.view.scroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams

import ic.android.system.screenDensityFactor as systemScreenDensityFactor
import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.drag.VerticalDragHandler
import ic.android.ui.touch.ext.handleTouchEvent
import ic.android.ui.touch.view.isViewTouchable
import ic.android.ui.view.group.ViewGroup
import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.gui.anim.dynamic.DynamicValueAnimator
import ic.gui.anim.dynamic.DynamicValueAnimatorForScrollDp
import ic.gui.dim.dp.screenDensityFactor
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

class VerticalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Height the child reported in the first measure pass, which for wrap and match children was
     * unbounded; childHeightPx reads it.
     */
    private var childMeasuredHeightPx: Int = 0

    /**
     * Pixels the child is shifted up; after correctScrollPosition it lies between 0 and
     * childHeightPx minus the view height, or is 0 when the child is shorter.
     */
    internal var internalScrollPositionPx: Int = 0

    /**
     * Running sum of pixels removed by clamping since the last Down or setter call; subtracted
     * from the animator's position.
     */
    internal var scrollAnimatorBiasPx = 0


    private val scrollListeners: EditableSet<(Int) -> Unit> = DefaultEditableSet()

    private val scrollDpAnimator: DynamicValueAnimator =
        DynamicValueAnimatorForScrollDp { _, positionDp, _ ->
            // The animator's position is continuous; the bias is what earlier corrections clamped
            // away, so the shown position follows the finger back at once.
            internalScrollPositionPx = (positionDp * systemScreenDensityFactor).toInt() - scrollAnimatorBiasPx
            // Clamping here also updates the bias and notifies listeners before the new layout is
            // requested.
            correctScrollPosition()
            requestLayout()
        }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val wantedWidthPx = MeasureSpec.getSize(widthMeasureSpec)
        val wantedHeightPx = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(wantedWidthPx, wantedHeightPx)

        // With no child, the view keeps the full requested size and the scroll position is left
        // untouched.
        if (childCount == 0) return
        // Outside production only a single child is allowed
        if (tier != Tier.Production && childCount != 1) throw AssertionError(null)
        val child = getChildAt(0) as View

        child.measure(
            MeasureSpec.makeMeasureSpec(wantedWidthPx, MeasureSpec.EXACTLY),
            when (child.layoutParams.height) {
                // Wrap and match children are both measured without a height limit, so they report
                // their full content height; a fixed height is used exactly.
                LayoutParams.WRAP_CONTENT,
                -> MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                LayoutParams.MATCH_PARENT -> {
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                }
                else -> MeasureSpec.makeMeasureSpec(
                    child.layoutParams.height,
                    MeasureSpec.EXACTLY
                )
            }
        )

        childMeasuredHeightPx = child.measuredHeight


        // A MATCH_PARENT child shorter than the view is measured again to fill exactly the view's
        // height.
        if (
            child.layoutParams.height == LayoutParams.MATCH_PARENT &&
            childMeasuredHeightPx < measuredHeight
        ) child.measure(
            MeasureSpec.makeMeasureSpec(wantedWidthPx, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(wantedHeightPx, MeasureSpec.EXACTLY),
        )


        // The view or child size may have changed, so the offset is clamped again; this also calls
        // every listener.
        correctScrollPosition()
    }


    /**
     * Listeners are called even when nothing moved. Example: child 1000 px, view 400 px, position
     * 700 becomes 600 and the bias grows by 100; position -50 becomes 0 and the bias drops by 50.
     */
    internal fun correctScrollPosition() {
        var correctedScrollPositionPx: Int = internalScrollPositionPx
        if (correctedScrollPositionPx > childHeightPx - measuredHeight)
            correctedScrollPositionPx = childHeightPx - measuredHeight
        if (correctedScrollPositionPx < 0)
            correctedScrollPositionPx = 0
        scrollAnimatorBiasPx += internalScrollPositionPx - correctedScrollPositionPx
        internalScrollPositionPx = correctedScrollPositionPx
        invokeScrollListeners()
    }


    /**
     * A MATCH_PARENT child counts as at least the view's height; any other child uses its measured
     * height.
     */
    val childHeightPx: Int get() {
        val child = getChildAt(0) as View
        return if (child.layoutParams.height == LayoutParams.MATCH_PARENT)
            if (childMeasuredHeightPx > measuredHeight)
                childMeasuredHeightPx
            else
                measuredHeight
        else childMeasuredHeightPx
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val widthPx = right - left

        if (childCount == 0) return
        // Outside production only a single child is allowed
        if (tier != Tier.Production && childCount != 1) throw AssertionError(null)

        val child = getChildAt(0) as View

        // The child is as wide as the view, and its top sits above the view by the scroll offset.
        child.layout(
            0,
            -internalScrollPositionPx,
            widthPx,
            -internalScrollPositionPx + childHeightPx
        )
    }


    fun listenScrollPx(
        toCallAtOnce: Boolean = false,
        onScroll: (Int) -> Unit
    ): Task {

        // Passing toCallAtOnce delivers the current offset right away; the returned Task's cancel
        // removes the listener.
        scrollListeners.add(onScroll)
        if (toCallAtOnce) onScroll(internalScrollPositionPx)
        return object : Task {
            private var isCanceled = false
            override val isActive get() = !isCanceled

            override fun cancel() {
                isCanceled = true
                scrollListeners.removeIfExists(onScroll)
            }
        }
    }


    fun listenScroll(
        toCallAtOnce: Boolean = false,
        onScroll: (Float) -> Unit
    ): Task {
        // Each pixel value is divided by the density factor, so 300 px at factor 2 is reported as
        // 150. Cancelling the Task removes this wrapper.
        return listenScrollPx(toCallAtOnce) { scrollPx ->
            onScroll(scrollPx / screenDensityFactor)
        }
    }


    private fun invokeScrollListeners() {
        scrollListeners.forEach { listener -> listener(internalScrollPositionPx) }
    }


    ///////////////////////////////////////////
    //                                       //
    //      Scroll position handling         //
    //                                       //
    ///////////////////////////////////////////

    private var continuousScrollPositionAtDownDp: Float = 0f

    /**
     * Set to Initial on Down and switched to Scroll on the first Move.
     */
    private var touchState: TouchState = TouchState.Initial

    private sealed class TouchState {
        object Initial: TouchState()
        object Scroll: TouchState()
    }


    final override val intrinsicTouchHandler: VerticalDragHandler = object : VerticalDragHandler() {

        override fun isDragAnimationRunning(): Boolean = false

        override fun onDragEvent(dragEvent: TouchEvent) {

            when (dragEvent) {

                is TouchEvent.Down -> {
                    // Each gesture starts with no bias, and the animator is seized at the current
                    // offset converted to dp.
                    scrollAnimatorBiasPx = 0
                    continuousScrollPositionAtDownDp = internalScrollPositionPx / systemScreenDensityFactor
                    touchState = TouchState.Initial
                    scrollDpAnimator.seize(
                        continuousScrollPositionAtDownDp,
                        dragEvent.timeEpochMs,
                    )
                }

                is TouchEvent.Move -> {
                    if (touchState is TouchState.Initial)
                        touchState = TouchState.Scroll
                    // The target is the start minus the finger's vertical offset, so dragging down
                    // scrolls up. Example: start 200 dp, finger 50 dp lower gives 150 dp.
                    scrollDpAnimator.move(
                            continuousScrollPositionAtDownDp -
                                dragEvent.relativePositionDp.y,
                    )
                }

                is TouchEvent.Cancel -> {
                    try {
                        // The NotNeededException is swallowed, so a cancel needs no check of the
                        // animator's state.
                        scrollDpAnimator.stopNonBlockingOrThrowNotNeeded()
                    } catch (_: NotNeededException) {}
                }

                is TouchEvent.Up -> scrollDpAnimator.release()

            }
        }

        override fun toString(): String {
            return "VerticalScrollView.intrinsicTouchHandler"
        }

    }


    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // While the view is touchable, events go to touchHandler and not to the children; the
        // event counts as consumed unless the directive is Forget.
        val touchHandler = touchHandler
        return if (isViewTouchable) {
            val directive = touchHandler.handleTouchEvent(motionEvent)
            directive != TouchDirective.Forget
        }
        else super.dispatchTouchEvent(motionEvent)
    }


    var scrollPositionPx: Int
        get() = internalScrollPositionPx
        set(value) {
            try {
                // A direct set overrides any running animation, so the animator is asked to stop
                // first and the bias is cleared.
                scrollDpAnimator.stopNonBlockingOrThrowNotNeeded()
            } catch (_: NotNeededException) {}
            internalScrollPositionPx = value
            scrollAnimatorBiasPx = 0
            correctScrollPosition()
            requestLayout()
        }


    var scrollPositionDp: Float
        get() = scrollPositionPx / screenDensityFactor
        set(value) {
            // Infinities map to the Int extremes, which correctScrollPosition clamps to the top or
            // the bottom.
            scrollPositionPx = when (value) {
                Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
                Float.POSITIVE_INFINITY -> Int.MAX_VALUE
                else -> (value * screenDensityFactor).toInt()
            }
        }


}
