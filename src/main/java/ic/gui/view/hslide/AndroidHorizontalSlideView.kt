/*
 * Hosts a horizontal RecyclerView that snaps to single items and exposes it through the
 * HorizontalSlideView interface. The frame owns the adapter, layout manager, scroll listener and
 * snap helper, and the helpers in the impl package read and write its internal fields such as
 * actualItemIndex and isScrollingByUser. Setting items hands them to the adapter, as a lazy cycle
 * when isCycle is on, and then posts a jump back to actualItemIndex. The snap helper is created in
 * init, dropped on detach and rebuilt on each later attach.
 */
package ic.gui.view.hslide

import android.content.Context
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ic.base.kfunctions.DoNothing1
import ic.gui.align.center
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.scope.GuiScope
import ic.gui.view.AndroidView
import ic.gui.view.View
import ic.gui.view.hslide.impl.Adapter
import ic.gui.view.hslide.impl.OnScrollListener
import ic.gui.view.hslide.impl.SnapHelper
import ic.gui.view.hslide.impl.ViewHolder
import ic.gui.view.hslide.impl.scrollToTarget
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction
import ic.math.circle.ext.uncircleToNearest
import ic.struct.list.List
import ic.struct.list.ext.lazy.lazyCycle

class AndroidHorizontalSlideView<Item: Any> internal constructor(
	context: Context,
	guiScope: GuiScope
): FrameLayout(context), AndroidView, HorizontalSlideView<Item> {

	/**
	 * Child creation goes through the initChild property, so initChild must be set before the
	 * RecyclerView creates its first view holder, or the !! in its getter throws.
	 */
	internal val adapter = object : Adapter<Item>(guiScope) {
		override fun SlideItemViewScope<Item>.initChild(): View {
			return this@AndroidHorizontalSlideView.initChild.invoke(this)
		}
	}

	internal val recyclerView = RecyclerView(context)

	private val layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
		// Keeps neighbouring items laid out beyond the visible bounds
		override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
			extraLayoutSpace[0] = visibleSpaceOutsideBounds
			extraLayoutSpace[1] = visibleSpaceOutsideBounds
		}
	}

	/**
	 * Cleared when the index is set in code and set back to true by OnScrollListener once
	 * scrolling goes idle.
	 */
	internal var isScrollingByUser = true
	internal val onScrollListener = OnScrollListener(slideView = this)

	/**
	 * Index into the adapter's list, which in cycle mode is the repeated list, so it can exceed
	 * items.length; currentItemIndex reduces it modulo the length.
	 */
	internal var actualItemIndex = 0L

	internal var snapHelper: SnapHelper? = null
	/**
	 * Lets onAttach skip the first attach, because init has already run implementAttach.
	 */
	private var isDetachedAtLeastOnce = false

	// 64 dp in pixels
	private val visibleSpaceOutsideBounds = 64f.let { dp ->
		when (dp) {
			Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
			Float.POSITIVE_INFINITY -> Int.MAX_VALUE
			else -> (dp * screenDensityFactor).toInt()
		}
	}

	init {
		clipToPadding = false
		clipChildren = false
		recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
		recyclerView.itemAnimator = null
		recyclerView.clipToPadding = false
		recyclerView.clipChildren = false
		recyclerView.layoutManager = layoutManager
		recyclerView.adapter = adapter
		addView(recyclerView)
		implementAttach()
		recyclerView.addOnScrollListener(onScrollListener)

		recyclerView.addOnAttachStateChangeListener(
			object : android.view.View.OnAttachStateChangeListener {

				override fun onViewAttachedToWindow(
					v: android.view.View
				) = onAttach()

				override fun onViewDetachedFromWindow(
					v: android.view.View
				) = onDetach()
			}
		)
	}

	private fun implementAttach() {
		val snapHelper = SnapHelper(hSlideView = this)
		this.snapHelper = snapHelper
		// PagerSnapHelper refuses to attach while the RecyclerView already has an OnFlingListener,
		// so any old one is cleared first.
		recyclerView.onFlingListener = null
		snapHelper.attachToRecyclerView(recyclerView)
		scrollToTarget(actualItemIndex, toAnimate = false)
	}

	private fun onAttach() {
		// Posted so the rebuild and its jump run after the reattach has finished, not inside the
		// attach callback.
		if (isDetachedAtLeastOnce) post { implementAttach() }
	}

	private fun onDetach() {
		isDetachedAtLeastOnce = true
		// Detaching the helper removes its listeners from the RecyclerView; nothing snaps until
		// the next attach rebuilds it.
		snapHelper?.attachToRecyclerView(null)
		recyclerView.onFlingListener = null
		snapHelper = null
	}

	override fun onMeasure(
		widthMeasureSpec: Int,
		heightMeasureSpec: Int
	) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)

		// Centers items that don't fill the whole width
		val padding = recyclerView.findViewHolderForAdapterPosition(0)
			?.itemView
			?.run {
				if (layoutParams.width != LayoutParams.MATCH_PARENT) {
					(this@AndroidHorizontalSlideView.measuredWidth - measuredWidth) / 2
				} else {
					0
				}
			} ?: 0

		recyclerView.setPadding(padding, 0, padding, 0)
	}

	override fun getIntrinsicMinWidthInPx(
		containerHeight: Int
	) = 0

	override fun getIntrinsicMinHeightInPx(
		containerWidth: Int
	) = 0

	override var widthDp = 0f

	override var heightDp = 0f

	override var weight = 1f

	override var horizontalAlign = center

	override var verticalAlign = center

	override var items: List<Item> = List()
		set(value) {
			// Assigning an equal list does nothing, so no diff and no jump happen.
			if (field != value) {
				field = value
				adapter.setItems(if (isCycle) value.lazyCycle(16) else value)
				post { scrollToTarget(actualItemIndex, toAnimate = false) }
			}
		}

	override var currentItemIndex
		get() = if (isCycle) actualItemIndex % items.length
		else actualItemIndex
		set(value) {
			// In cycle mode the requested index is turned back into a position in the repeated
			// list with uncircleToNearest, using actualItemIndex as the reference and 0 to
			// items.length as the range.
			val uncycledIndex = if (isCycle) value.uncircleToNearest(
				reference = actualItemIndex, 0, items.length
			) else value

			if (actualItemIndex != uncycledIndex) {
				actualItemIndex = uncycledIndex
				// Marks the coming scroll as set in code until OnScrollListener sees the idle
				// state; the scroll is animated only while the view is attached to a window.
				isScrollingByUser = false
				scrollToTarget(uncycledIndex, isAttachedToWindow)
			}
		}

	private var onUpdateAction: Action = DoNothingAction

	override fun setUpdateAction(action: Action) {
		onUpdateAction = action
	}

	override fun callUpdateAction() {
		onUpdateAction.run()
	}

	private var initChildField: (SlideItemViewScope<Item>.() -> View)? = null

	/**
	 * Reading this before it has been set throws.
	 */
	override var initChild: (SlideItemViewScope<Item>.() -> View)
		get() = initChildField!!
		set(value) { initChildField = value }

	override var onCurrentItemChanged: Function1<Long, Unit> = DoNothing1

	/**
	 * Only children currently laid out are updated, including those kept in the extra layout
	 * space; other holders get fresh state when they are bound.
	 */
	override fun updateChildren() {
		for (index in 0 until recyclerView.childCount) {
			recyclerView.getChildAt(index)
				.let(recyclerView::getChildViewHolder)
				?.let { it as ViewHolder<Item> }
				?.view
				?.update()
		}
	}

	override fun closeChildren() {}

	override var isCycle = false
}
