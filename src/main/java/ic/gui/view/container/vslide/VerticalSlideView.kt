/*
 * Shows one item per screen height in a vertical pager and lets the user drag between neighbouring
 * items. A Newtonian animator holds the scroll position in pixels, and applyState turns it into
 * phase, a fractional item index equal to position divided by height. Subviews are placed from
 * phase, so phase 1.0 puts item 1 exactly in view. A drag moves the animator directly, and when
 * the drag ends the position is snapped to an item at most one away from the current one. The
 * subclass owns the current index: the view only reports a change through onCurrentItemChanged,
 * and afterUpdateContainer then animates toward whatever currentItemIndex returns.
 */
package ic.gui.view.container.vslide

import ic.base.kfunctions.DoNothing
import ic.base.throwables.NotNeededException
import ic.gui.anim.dynamic.DynamicValueAnimator
import ic.gui.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.drag.VerticalDragHandler
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.gui.view.container.vslide.impl.scopeFor
import ic.gui.view.ext.height
import ic.gui.view.ext.width
import ic.gui.view.ext.updatePosition
import ic.struct.list.List
import ic.struct.list.ext.findIndex
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import kotlin.math.roundToLong

abstract class VerticalSlideView<Item> : ContainerView() {

    abstract val items: List<Item>

    open val minItemIndex: Long get() = 0
    open val maxItemIndex: Long get() = Long.MAX_VALUE

    abstract val currentItemIndex: Long



    /**
     * applyState ignores animator frames while this is false, so a closed container never has its
     * phase moved.
     */
    internal var isSlideOpen = false

    private var isViewStateInitialized = false
    internal var phase = 0F
    /**
     * The distance between the slide position and the finger's inverted global Y, kept from drag
     * start so each move keeps the same offset.
     */
    private var relativeDownOffset = 0F

    /**
     * Holds each item's scope, keyed by the item itself, so items that compare equal share one
     * scope and one subview.
     */
    internal val scopes: EditableMap<Item, ItemViewScope> = DefaultEditableMap()



    final override fun onOpenContainer() {
        isSlideOpen = true
        // Starts exactly on the current item, so the first layout needs no animation.
        phase = currentItemIndex.toFloat()
    }

    final override fun onCloseContainer() {
        isViewStateInitialized = false
        isSlideOpen = false
        try {
            // The exception is ignored because it only means no stop was needed.
            animator.stopNonBlockingOrThrow()
        } catch (e: NotNeededException) {}
    }



    inner class ItemViewScope (
        val item: Item
    ) {

        var onPhaseChanged: () -> Any? = DoNothing
        internal val subview: View = initSubview()
        var itemIndex = 0L
            internal set

        /**
         * Offset of the shown position from this item: with phase 2.5 and itemIndex 2 it is 0.5,
         * and 0 means the item fills the view.
         */
        val localPhase get () = phase - itemIndex

    }

    private val animator: DynamicValueAnimator = object : NewtonianValueAnimator(
        1F, 16F,
        16384F, 4F, .125F, 256F, 4096F
    ) {

        override fun applyState(position: Float, velocity: Float) {
            if (isSlideOpen) {
                // For example, a position of 150 with a height of 100 gives phase 1.5.
                val newPhase = position / height
                if (newPhase != phase) {
                    phase = newPhase
                    // The simplified mode updates every item; otherwise only the current item and
                    // its two neighbours get the phase change and a new position.
                    if (isSimplified) {
                        for (itemIndex in 0L until items.count) {
                            val scope = scopeFor(items[itemIndex])
                            scope.itemIndex = itemIndex
                            scope.onPhaseChanged()
                            scope.subview.updatePosition()
                        }
                    } else {
                        if (items.count == 0L) return
                        val currentIndex = currentItemIndex.coerceIn(0L, items.count - 1)

                        val currentScope = scopeFor(items[currentIndex])
                        currentScope.itemIndex = currentIndex
                        currentScope.onPhaseChanged()
                        currentScope.subview.updatePosition()

                        if (currentIndex > 0) {
                            val nextScope = scopeFor(items[currentIndex - 1])
                            nextScope.itemIndex = currentIndex - 1
                            nextScope.onPhaseChanged()
                            nextScope.subview.updatePosition()
                        }

                        if (currentIndex < items.count - 1) {
                            val prevScope = scopeFor(items[1 + currentIndex])
                            prevScope.itemIndex = 1 + currentIndex
                            prevScope.onPhaseChanged()
                            prevScope.subview.updatePosition()
                        }
                    }
                }
            }
        }

    }

    final override fun getLocalXOf(subview: View): Float = 0F

    /**
     * The subview is placed by its item's distance from phase: with phase 1.0, item index 2 and
     * height 100, y = -(1 - 2) * 100 = 100, one screen below.
     */
    final override fun getLocalYOf(subview: View): Float = -(phase - items.findIndex { scopeFor(this).subview === subview }) * height

    override fun getWidthOf(subview: View): Float = this.width

    override fun getHeightOf(subview: View): Float = this.height




    /**
     * Prepares the same set of subviews that applyState updates: all items in simplified mode,
     * otherwise the current item and its neighbours.
     */
    final override fun prepareSubviews() {
        if (isSimplified) {
            for (itemIndex in 0L until items.count) {
                val scope = scopeFor(items[itemIndex])
                scope.itemIndex = itemIndex
                prepareSubview(scope.subview)
            }
        } else {
            if (items.count == 0L) return
            val currentIndex = currentItemIndex.coerceIn(0L, items.count - 1)

            with (scopeFor(items[currentIndex])) {
                itemIndex = currentIndex
                prepareSubview(subview)
            }

            if (currentIndex > 0) {
                with (scopeFor(items[currentIndex - 1])) {
                    itemIndex = currentIndex - 1
                    prepareSubview(subview)
                }
            }

            if (currentIndex < items.count - 1) {
                with (scopeFor(items[1 + currentIndex])) {
                    itemIndex = 1 + currentIndex
                    prepareSubview(subview)
                }
            }
        }
    }

    open val isSimplified get() = false

    protected abstract fun ItemViewScope.initSubview(): View

    protected open fun onCurrentItemChanged(itemIndex: Long) {}



    final override fun afterUpdateContainer() {
        if (!topPriorityTouchHandler.isDragging) {
            // When no drag is active, any change of currentItemIndex turns into an animated move
            // to that item's position.
            animator.setEndPosition(currentItemIndex * height)
        }
    }

    final override fun isInTouchableArea(event: HasGlobalPosition): Boolean = isInRect(event)

    protected override val topPriorityTouchHandler: VerticalDragHandler = object : VerticalDragHandler() {

        // Taps are not used by the slide.
        override fun onClick(): TouchDirective {
            return TouchDirective.Forget
        }

        override val debugName: String? get() {
            val debugName = this@VerticalSlideView.debugName ?: return null
            return "$debugName.Drag"
        }

        override fun onDragStart(event: TouchEvent.Down) {
            // With phase 1, height 100 and a touch at y 500, the offset is 600; moving the finger
            // up to y 450 then gives position 150, phase 1.5.
            relativeDownOffset = (phase * this@VerticalSlideView.height) - -event.globalY
            animator.seize(phase * height)
        }

        override fun onDragMove(event: TouchEvent.Pointer) {
            val height = this@VerticalSlideView.height
            var position = relativeDownOffset + -event.globalY
            val min = minItemIndex * height
            // Upper bound is the last item, further limited by maxItemIndex.
            val max = minOf(items.count - 1, maxItemIndex) * height

            when {
                position < min -> position = min
                position > max -> position = max
            }
            animator.move(position)

            // The nearest item is reported while the finger moves: position 150 over height 100
            // rounds to 2, because ties round up.
            val phase = (position / height).roundToLong()
            val count = items.count
            val currentIndex = when {
                phase < 0 -> 0L
                phase >= count -> count - 1
                else -> phase
            }
            if (currentIndex != currentItemIndex) {
                onCurrentItemChanged(currentIndex)
            }
        }

        override fun onDragEnd(event: TouchEvent.Up) {
            animator.release()

            // The target is taken from the animator after release, so a fast release can reach
            // past the finger's last position before the clamps below limit it.
            val position = animator.getEndPosition()
            val height = this@VerticalSlideView.height
            val currentIndex = currentItemIndex
            // A single drag moves at most one item away from the current one
            val minInclusive = currentIndex - 1
            val maxExclusive = currentIndex + 1 + 1
            var itemIndex = (position / height).roundToLong()
            when {
                itemIndex < minInclusive -> itemIndex = minInclusive
                // Example: current item 3, end position 620, height 100 gives 6, limited to 4
                // here.
                itemIndex >= maxExclusive -> itemIndex = maxExclusive - 1
            }
            val minIndex = minItemIndex
            // maxIndex is exclusive, so the last allowed index is one less.
            val maxIndex = minOf(items.count - 1, maxItemIndex) + 1
            when {
                itemIndex < minIndex -> itemIndex = minIndex
                itemIndex >= maxIndex -> itemIndex = maxIndex - 1
            }

            animator.setEndPosition(itemIndex * height)

            if (itemIndex != currentItemIndex) {
                this@VerticalSlideView.onCurrentItemChanged(itemIndex)
            }
        }

        // A cancelled drag snaps to the item nearest the current phase and reports no change.
        override fun onDragCancel() {
            animator.release()

            val height = this@VerticalSlideView.height

            val from = animator

            val phase = this@VerticalSlideView.phase.roundToLong()
            val count = items.count
            val endIndex = when {
                phase < 0 -> 0L
                phase >= count -> count - 1
                else -> phase
            }

            from.setEndPosition(endIndex * height)

        }

        override val isEnabled: Boolean get() = true

        override fun isAnimationRunning() = false
        override fun stopAnimation() {}

        override fun canDragDown() = true
        override fun canDragUp() = true

    }


}
