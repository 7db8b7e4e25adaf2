/*
 * Scrolls a single subview horizontally by dragging, with the offset driven by a Newtonian
 * animator. The drag handler seizes the animator at the current offset on touch down and feeds it
 * finger-relative targets while moving. On lift it releases the animator, and applyState clamps
 * each animated position to the content range, moves the subview and reports onScroll. The subview
 * is laid out at its own minimum width and shifted left by scrollOffset. Offsets are applied only
 * between onOpenContainer and onCloseContainer.
 */
package ic.gui.view.container.decor.scroll

import ic.base.throwables.NotNeededException
import ic.gui.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchEvent
import ic.gui.touch.drag.HorizontalDragHandler
import ic.gui.view.View
import ic.gui.view.container.decor.DecoratorView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.updatePosition
import ic.gui.view.ext.width

abstract class HorizontalScrollView : DecoratorView() {

    protected open fun onScroll(offset: Float) = Unit


    private var isScrollOpen = false

    var scrollOffset = 0f
        private set

    @Suppress("SpellCheckingInspection")
    private val animator = object : NewtonianValueAnimator(4f, 16f, 16384f, 4f, .125f, 256f, 4096f) {
        override fun applyState(position: Float, velocity: Float) {
            val subview = this@HorizontalScrollView.subview
            if (isScrollOpen && subview != null) {
                // Example: a minWidth of 1000 in a width of 400 gives a maxOffset of 600, while
                // content narrower than the view gives 0, so it cannot scroll.
                val maxOffset = (subview.minWidth - width).coerceAtLeast(0f)
                val newOffset = position.coerceIn(0f, maxOffset)
                // Skipping unchanged values avoids repeated layout and onScroll calls while the
                // offset is pinned at an edge.
                if (newOffset == scrollOffset) return
                scrollOffset = newOffset
                subview.updatePosition()
                onScroll(scrollOffset)
            }
        }
    }


    private var relativeDownOffset = 0f

    protected override val topPriorityTouchHandler = object : HorizontalDragHandler() {

        override val debugName get() = touchDebugName?.plus(".Drag")

        override fun isInTouchableArea(event: HasGlobalPosition) = true

        override fun onDragStart(event: TouchEvent.Down) {
            // Stores the offset plus the down X, and move targets relative + -x. Starting at
            // offset 100 from x 300, a move to x 250 targets 150, so the content follows the
            // finger.
            relativeDownOffset = scrollOffset - -event.globalX
            animator.seize(scrollOffset)
        }

        override fun onDragMove(event: TouchEvent.Pointer) {
            animator.move(relativeDownOffset + -event.globalX)
        }

        override fun onDragEnd(event: TouchEvent.Up) {
            animator.release()
        }

        override fun onDragCancel() {
            animator.setStationary()
        }
    }


    protected final override fun onOpenContainer() {
        isScrollOpen = true
    }

    protected final override fun onCloseContainer() {
        isScrollOpen = false
        try {
            // A NotNeededException from stopping is ignored, so closing never fails on it.
            animator.stopNonBlockingOrThrow()
        } catch (e: NotNeededException) {}
    }

    override val intrinsicMinHeight get() = subview?.minHeight ?: 0f

    override val intrinsicMinWidth get() = 0f
    override fun getWidthOf(subview: View) = subview.minWidth

    override fun getLocalXOf(subview: View) = -scrollOffset
    override fun getLocalYOf(subview: View) = 0f
    override fun getHeightOf(subview: View) = height

    override fun isInTouchableArea(event: HasGlobalPosition) = isInRect(event)

}
