/*
 * Places two children side by side and lets a horizontal drag slide the first one left to uncover
 * the second, which stays attached to its right edge. Drag events drive a swipe animator in dp,
 * and the animator's callback and each layout pass push its position through updateSlide, which
 * clamps it and sets pixel x values. On release or cancel the end position snaps to closed (0) or
 * fully open (minus the second child's width), and the optional listener hears Start, then End or
 * Cancel.
 */
package ic.android.ui.view.swipe

import android.content.Context
import android.util.AttributeSet
import ic.android.system.screenDensityFactor
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.drag.HorizontalDragHandler
import ic.android.ui.view.layout.frame.FrameLayout
import ic.gui.anim.dynamic.DynamicValueAnimator
import ic.gui.anim.dynamic.DynamicValueAnimatorForSwipeDp
import kotlin.math.abs

open class HorizontalSwipeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    sealed class SlideEvent {
        object Start: SlideEvent()
        object Cancel: SlideEvent()
        object End: SlideEvent()
    }

    /**
     * Requires at least two children: getChildAt returns null for a missing index, and the first
     * access then throws.
     */
    private val primaryChild get() = getChildAt(0)
    private val secondaryChild get() = getChildAt(1)

    /**
     * Position is in dp, with 0 meaning closed and negative values sliding left; each animator
     * update redraws through updateSlide.
     */
    private val swipeAnimator: DynamicValueAnimator = DynamicValueAnimatorForSwipeDp { _, position, _ ->
        updateSlide(position)
    }

    private var downPositionDp = 0f

    private var onSlideEventAction = null as ((SlideEvent) -> Unit)?

    internal fun updateSlide(slidePositionDp: Float) {

        val slidePositionPx = (slidePositionDp * screenDensityFactor).toInt()

        // The offset is clamped to the range from minus the second child's width to -1; e.g.
        // -100dp at density 3 gives -300px, which becomes -240 when the second child is 240px
        // wide.
        primaryChild.x =
            (
                if (slidePositionPx < -secondaryChild.measuredWidth)
                    -secondaryChild.measuredWidth
                else if (slidePositionPx >= 0)
                    -1
                else
                    slidePositionPx
            ).toFloat()
        // Keeps the second child flush against the primary child's right edge.
        secondaryChild.x =
            (primaryChild.x + primaryChild.measuredWidth).toFloat()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

        super.onLayout(changed, left, top, right, bottom)

        // Reapplies the animator's position after the children are placed, so the clamp uses their
        // new measured widths.
        updateSlide(swipeAnimator.position)
    }

    fun setOnSlideEventAction(onSlideEventAction: (SlideEvent) -> Unit) {
        this.onSlideEventAction = onSlideEventAction
    }

    override val intrinsicTouchHandler: HorizontalDragHandler = object : HorizontalDragHandler() {

        override fun onDragEvent(dragEvent: TouchEvent) { when (dragEvent) {

            is TouchEvent.Down -> {
                // Starting from the current pixel offset, converted to dp, lets a drag begin from
                // the open state without a jump.
                downPositionDp = primaryChild.x / screenDensityFactor
                onSlideEventAction?.invoke(SlideEvent.Start)
                swipeAnimator.seize(downPositionDp)
            }
            is TouchEvent.Move -> {
                swipeAnimator.move(downPositionDp + dragEvent.relativePositionDp.x)
            }
            is TouchEvent.Up -> {
                swipeAnimator.release()
                // Snap to whichever of the closed and open positions is nearest
                val endPosition = swipeAnimator.getEndPosition()
                var closestPosition = 0f
                var minDistance = Float.MAX_VALUE
                // E.g. a 240px second child at density 3 gives the targets 0 and -80dp; an end
                // position of -50 is 30 from -80 and 50 from 0, so it snaps open.
                for (
                    position in floatArrayOf(
                        0f,
                        -secondaryChild.measuredWidth / screenDensityFactor
                    )
                ) {
                    val distance = abs(position - endPosition)
                    if (distance < minDistance) {
                        closestPosition = position
                        minDistance = distance
                    }
                }
                swipeAnimator.setEndPosition(closestPosition)
                onSlideEventAction?.invoke(SlideEvent.End)
            }
            is TouchEvent.Cancel -> {
                swipeAnimator.release()
                // Snap to whichever of the closed and open positions is nearest
                val endPosition = swipeAnimator.getEndPosition()
                var closestPosition = 0f
                var minDistance = Float.MAX_VALUE
                for (
                    position in floatArrayOf(
                        0f,
                        -secondaryChild.measuredWidth / screenDensityFactor
                    )
                ) {
                    val distance = abs(position - endPosition)
                    if (distance < minDistance) {
                        closestPosition = position
                        minDistance = distance
                    }
                }
                swipeAnimator.setEndPosition(closestPosition)
                onSlideEventAction?.invoke(SlideEvent.Cancel)
            }
        } }
    }

    fun resetSwipe() {
        swipeAnimator.setStationary(0f)
    }
}
