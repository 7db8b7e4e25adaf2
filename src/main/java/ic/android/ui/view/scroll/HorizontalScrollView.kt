/*
 * Scrolls one child horizontally by laying it out shifted left by the scroll offset. Drags reach a
 * HorizontalDragHandler that drives a Newtonian animator working in dp; its applyState converts to
 * pixels, clamps to the child's width, stores scrollPositionPx, notifies listeners and requests
 * layout, and onLayout then places the child. onMeasure records the child's natural width, which
 * childWidthPx turns into the scroll range.
 */
package ic.android.ui.view.scroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import ic.android.system.screenDensityFactor
import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.drag.HorizontalDragHandler
import ic.android.ui.touch.ext.handleTouchEvent
import ic.android.ui.touch.view.isViewTouchable
import ic.android.ui.view.group.ViewGroup
import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.NotNeededException
import ic.gui.anim.dynamic.DynamicValueAnimator
import ic.gui.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.ifaces.cancelable.Cancelable
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

class HorizontalScrollView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ViewGroup(context, attrs, defStyleAttr){


    // Warning: animator position property must be ajusted to screen pixel density
    private var scrollAnimatorBiasPx = 0F

    /**
     * Its position is the scroll offset in dp; the drag handler seizes, moves and releases it, and
     * applyState maps each step back to pixels.
     */
    private val scrollDpAnimator: DynamicValueAnimator = object : NewtonianValueAnimator(
            4F,
            16F,
            16384F,
            4F,
            0.125F,
            4F,
            4096F
        ){


        override fun applyState(position: Float, velocity: Float) {
            if (childCount == 0) return
            val rawPositionPx = (position * screenDensityFactor).toInt().toFloat()
            var positionPx = rawPositionPx
            positionPx -= scrollAnimatorBiasPx
            // The position is truncated to whole pixels, then clamped to
            // 0..childWidthPx-measuredWidth, and any overshoot is kept in the bias so reversing
            // direction moves the view at once. With density 2 and max 600px: 320dp gives 640px,
            // clamped to 600, bias 40; then 310dp gives 620-40=580px, bias stays 40.
            if (positionPx > childWidthPx - measuredWidth)
                positionPx = (childWidthPx - measuredWidth).toFloat()
            if (positionPx < 0) positionPx = 0F
            scrollAnimatorBiasPx = rawPositionPx - positionPx
            scrollPositionPx = positionPx
            invokeScrollListeners()
            requestLayout()
        }


    }


    /**
     * Current offset in pixels, from 0 up to childWidthPx minus the view width; onLayout shifts
     * the child left by it.
     */
    private var scrollPositionPx = 0F


    /**
     * Measured width of the single child.
     * */
    private var childMeasuredWidth = 0


    private val scrollListeners: EditableSet<(Float)->Unit> = DefaultEditableSet()

    private fun invokeScrollListeners() {
        scrollListeners.forEach { listener -> listener(scrollPositionPx) }
    }

    /**
     * Scroll offset in dp captured on touch down; each move targets this value minus the drag's
     * relative x, so moving the finger left scrolls further right.
     */
    private var continuousScrollPositionAtDownDp = 0F


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        if (childCount == 0) return
        if (tier != Tier.Production && childCount != 1) throw AssertionError(null)
        val child = getChildAt(0)!!
        // Wrap-content and match-parent children get an unspecified width so they report their
        // natural size; makeMeasureSpec(0, EXACTLY) yields just the EXACTLY mode bits, so fixed
        // widths and the height are measured exactly.
        child.measure(
            when(child.layoutParams.width){
                -2 -> MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                -1 -> MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                else -> MeasureSpec.makeMeasureSpec(child.layoutParams.width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY))
            },
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY))
        )
        childMeasuredWidth = child.measuredWidth
        // A match-parent child narrower than the view is re-measured to fill it: natural 300px in
        // a 400px view becomes 400px, while childMeasuredWidth keeps 300.
        if (
            child.layoutParams.width == LayoutParams.MATCH_PARENT
            && childMeasuredWidth < measuredWidth
        ) child.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY))
        )
        // Listeners get the position after every measure, even when it is unchanged.
        invokeScrollListeners()
    }


    /**
     * Requires a child. Match-parent children count as at least the view width; others use their
     * natural width, which may be smaller.
     */
    val childWidthPx: Int get() {
        val child = getChildAt(0)!!
        return if (child.layoutParams.width == LayoutParams.MATCH_PARENT) {
            if (childMeasuredWidth > measuredWidth)
                childMeasuredWidth
            else measuredWidth
        } else childMeasuredWidth
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val height = b - t
        if (childCount == 0) return
        if (tier != Tier.Production && childCount != 1) throw AssertionError(null)
        val child = getChildAt(0)!!
        // The offset truncates toward zero, so 120.7px puts the child's left edge at -120.
        child.layout(
            -scrollPositionPx.toInt(),
            0,
            -scrollPositionPx.toInt() + childWidthPx,
            height
        )
    }


    /**
     * Registers @param[scrollListener], which receives the scroll position in pixels.
     * If @param[toCallAtOnce] is true, it is also called at once with the current position.
     *
     * @return the cancelable handle to unregister this listener.
     * */
    fun listenScroll(
        toCallAtOnce: Boolean = false,
        scrollListener: (scrollPositionPx: Float) -> Unit
    ): Cancelable {
        scrollListeners.add(scrollListener)
        if (toCallAtOnce) scrollListener(scrollPositionPx)
        return object : Cancelable {
            override fun cancel() {
                scrollListeners.removeIfExists(scrollListener)
            }
        }
    }


    override val intrinsicTouchHandler = object : HorizontalDragHandler() {

        override fun onDragEvent(dragEvent: TouchEvent) {
            when (dragEvent) {
                is TouchEvent.Down -> {
                    // Clearing the bias makes the new drag start from the visible, clamped
                    // position.
                    scrollAnimatorBiasPx = 0F
                    continuousScrollPositionAtDownDp = (scrollPositionPx / screenDensityFactor)
                    touchState = TouchState.Initial
                    scrollDpAnimator.seize(
                        continuousScrollPositionAtDownDp,
                        dragEvent.timeEpochMs
                    )
                }
                is TouchEvent.Move -> {
                    if (touchState == TouchState.Initial)
                        touchState = TouchState.Scroll
                    scrollDpAnimator.move(
                            continuousScrollPositionAtDownDp - dragEvent.relativePositionDp.x
                        )
                }
                is TouchEvent.Up -> {
                    scrollDpAnimator.release()
                }
                is TouchEvent.Cancel -> {
                    try {
                        // A cancel with nothing to stop raises NotNeededException, which is
                        // ignored.
                        scrollDpAnimator.stopNonBlockingOrThrowNotNeeded()
                    } catch (e: NotNeededException) {}
                }
            }
        }


    }


    override fun dispatchTouchEvent(motionEvent: MotionEvent) =
        if (isViewTouchable) {
            // The event is consumed unless the handler answers Forget; untouchable views fall back
            // to standard ViewGroup dispatch.
            touchHandler.handleTouchEvent(motionEvent) != TouchDirective.Forget
        } else super.dispatchTouchEvent(motionEvent)

    private sealed class TouchState {
        object Initial : TouchState()
        object Scroll : TouchState()
    }

    private var touchState: TouchState = TouchState.Initial


}
