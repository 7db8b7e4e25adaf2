/*
 * Lays out items side by side, one container width apart, and moves between them by horizontal
 * dragging. The shared state is the float phase, a position measured in items. The drag handler
 * feeds finger positions into the Newtonian animator. Its applyState turns pixels into a clamped
 * phase, repositions subviews and reports a new rounded index. getLocalXOf places each item view
 * by its distance from phase. Item views are created once per item and cached in scopes.
 */
package ic.gui.view.container.hslide

import ic.base.throwables.NotNeededException
import ic.gui.anim.dynamic.DynamicValueAnimator
import ic.gui.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchEvent
import ic.gui.touch.drag.HorizontalDragHandler
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.gui.view.ext.height
import ic.gui.view.ext.update
import ic.gui.view.ext.updatePosition
import ic.gui.view.ext.width
import ic.struct.list.List
import ic.struct.list.ext.findIndex
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import kotlin.math.roundToLong

abstract class HorizontalSlideView<Item> : ContainerView() {

	protected abstract val items : List<Item>
	abstract val currentItemIndex : Long

	protected open fun onCurrentItemChanged (itemIndex : Long) {}

	protected abstract val isCycle : Boolean
	protected open val isSimplified : Boolean get() = false

	protected abstract fun ItemViewScope.initSubview() : View

	private var isSlideOpen = false
	private var isViewStateInitialized = false

	/**
	 * Item-unit scroll position: 0 shows the first item, and 1.5 is halfway between the second and
	 * third.
	 */
	internal var phase = 0f

	inner class ItemViewScope (val item : Item) {

		var itemIndex = 0L
			internal set

		/**
		 * Built when the scope is constructed, while itemIndex is still 0. prepareSubviews assigns
		 * the real index afterwards.
		 */
		internal val subview = initSubview()

		/**
		 * With phase 2.25 and itemIndex 2 this gives 0.25. It is negative while the item still
		 * lies to the right.
		 */
		val localPhase : Float get() = phase - itemIndex
	}

	private val scopes : EditableMap<Item, ItemViewScope> = DefaultEditableMap<Item, ItemViewScope>()

	private fun scopeFor (item : Item) : ItemViewScope {
		// Keyed by item, so equal items share one scope and one view, and views survive across
		// updates.
		return scopes[item] ?: ItemViewScope(item).also { scopes[item] = it }
	}

	/**
	 * Gap between the animator position and -globalX at touch down, so a new drag continues from
	 * the current position without a jump.
	 */
	private var relativeDownOffset = 0f

	/**
	 * The animator position is in pixels, equal to phase * width.
	 */
	private val animator : DynamicValueAnimator = object : NewtonianValueAnimator(1f, 16f, 16384f, 4f, .125f, 256f, 4096f) {
		override fun applyState (position: Float, velocity: Float) {
			// Ignores animator output while the container is closed.
			if (isSlideOpen) {

				// With position 750 and width 300, phase is 2.5. With 3 items it is limited to
				// maxPhase 2.
				var phase = position / width
				val maxPhase = (items.count - 1).toFloat()
				if (phase < 0f) {
					phase = 0f
				} else if (phase > maxPhase) {
					phase = maxPhase
				}

				if (phase != this@HorizontalSlideView.phase) {
					this@HorizontalSlideView.phase = phase

					// A tie rounds up, so phase 2.5 reports index 3.
					var currentItemIndex = this@HorizontalSlideView.phase.roundToLong()
					val count = items.count
					if (currentItemIndex < 0L) {
						currentItemIndex = 0L
					} else if (currentItemIndex >= count) {
						currentItemIndex = count - 1L
					}

					// In simplified mode every item is already prepared, so only positions are
					// refreshed.
					if (isSimplified) {

						val subviews = subviewsForProcessing
						for (subviewIndex in 0L until subviews.length) subviews[subviewIndex].updatePosition()

					} else {

						this@HorizontalSlideView.update()
					}

					// Only reports the index. The subclass must update currentItemIndex itself, or
					// this fires again on later frames.
					if (currentItemIndex != this@HorizontalSlideView.currentItemIndex) {
						this@HorizontalSlideView.onCurrentItemChanged(currentItemIndex)
					}
				}

			}
		}
	}

	protected override val topPriorityTouchHandler = object : HorizontalDragHandler() {

		override val debugName : String? get() = touchDebugName?.let { "$it.Drag" }

		override fun onDragStart (event : TouchEvent.Down) {

			val currentItemRelativeTargetPosition = phase * width

			// The X axis is negated, so moving the finger left advances to later items. With phase
			// 1, width 300 and the finger at x=100, the offset is 400. Moving the finger to x=40
			// then gives a position of 360, which is phase 1.2.
			relativeDownOffset = currentItemRelativeTargetPosition - (-event.globalX)

			animator.seize(currentItemRelativeTargetPosition)
		}

		override fun onDragMove (event : TouchEvent.Pointer) {

			animator.move(-event.globalX + relativeDownOffset)
		}

		override fun onDragEnd (event : TouchEvent.Up) {

			animator.release()

			val width = this@HorizontalSlideView.width

			val currentItemIndex = currentItemIndex

			// Snaps to the current item or one of its direct neighbours
			var targetItemIndex = (animator.getEndPosition() / width).roundToLong()
			// With current index 2, width 300 and a projected end of 1300, the result rounds to 4,
			// is limited to 3, and is then clamped to the list range.
			if (targetItemIndex < currentItemIndex - 1L) {
				targetItemIndex = currentItemIndex - 1L
			} else if (targetItemIndex > currentItemIndex + 1L) {
				targetItemIndex = currentItemIndex + 1L
			}
			val count = items.count
			if (targetItemIndex < 0L) {
				targetItemIndex = 0L
			} else if (targetItemIndex >= count) {
				targetItemIndex = count - 1L
			}

			animator.setEndPosition(targetItemIndex * width)
		}

		override fun onDragCancel() {

			animator.release()

			val width = this@HorizontalSlideView.width
			// A cancelled drag ignores momentum and the one-step limit, snapping to the item
			// nearest the current phase.
			var targetItemIndex = phase.roundToLong()
			val count = items.count
			if (targetItemIndex < 0L) {
				targetItemIndex = 0L
			} else if (targetItemIndex >= count) {
				targetItemIndex = count - 1L
			}
			animator.setEndPosition(targetItemIndex * width)
		}

		// Returns true for every event.
		override fun isInTouchableArea (event : HasGlobalPosition) = true
	}

	final override fun getLocalXOf (subview : View) : Float {

		// Linear search comparing each cached view by identity.
		val itemIndex = items.findIndex { scopeFor(this).subview === subview }

		// With phase 1.25, item index 2 and width 300, the result is x = 225.
		return -(phase - itemIndex) * width
	}

	final override fun getLocalYOf (subview : View) : Float {

		return 0f
	}

	override fun getWidthOf (subview : View) : Float {

		return width
	}

	override fun getHeightOf (subview : View) : Float {

		return height
	}

	protected override fun isInTouchableArea (event : HasGlobalPosition) = isInRect(event)

	final override fun onOpenContainer() {

		isSlideOpen = true

		// Jumps straight to the current item without animating.
		phase = currentItemIndex.toFloat()
	}

	final override fun onCloseContainer() {

		isViewStateInitialized = false
		isSlideOpen = false

		// The exception is swallowed, so closing a slide whose animator has nothing to stop does
		// not fail.
		try {
			animator.stopNonBlockingOrThrow()
		} catch (e : NotNeededException) {

		}
	}

	override fun beforeUpdateContainer() {

		// Clamps the externally held index. With 5 items and an index of 7, phase becomes 4 and 4
		// is reported.
		var currentItemIndex = currentItemIndex
		val length = items.length
		if (currentItemIndex < 0L) {
			currentItemIndex = 0L
		} else if (currentItemIndex >= length) {
			currentItemIndex = length - 1L
		}

		if (currentItemIndex != this.currentItemIndex) {

			phase = currentItemIndex.toFloat()

			onCurrentItemChanged(currentItemIndex)
		}
	}

	/**
	 * Simplified mode prepares every item. Otherwise only the current item and its direct
	 * neighbours are prepared.
	 */
	final override fun prepareSubviews() {

		if (isSimplified) {
			for (itemIndex in 0L until items.count) {
				prepareSubview(scopeFor(items[itemIndex]).also { it.itemIndex = itemIndex }.subview)
			}
		} else {

			var currentItemIndex = currentItemIndex
			val length = items.length
			if (currentItemIndex < 0L) {
				currentItemIndex = 0L
			} else if (currentItemIndex >= length) {
				currentItemIndex = length - 1L
			}

			if (currentItemIndex > 0) {
				prepareSubview(scopeFor(items[currentItemIndex - 1]).also { it.itemIndex = currentItemIndex - 1 }.subview)
			}

			// For an empty list the clamped index is -1, so none of the three branches prepares
			// anything.
			if (currentItemIndex >= 0 && currentItemIndex < items.count) {
				prepareSubview(scopeFor(items[currentItemIndex]).also { it.itemIndex = currentItemIndex }.subview)
			}

			if (currentItemIndex < items.count - 1) {
				prepareSubview(scopeFor(items[currentItemIndex + 1]).also { it.itemIndex = currentItemIndex + 1 }.subview)
			}
		}
	}
}
