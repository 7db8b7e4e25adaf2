/*
 * Feeds item states into RecyclerView view holders. Each holder gets its own ItemViewScope over
 * the shared GuiScope, and every bind swaps that scope's state before updating the view. setItems
 * diffs the old and new lists with DiffUtil and dispatches only the changes.
 */
package ic.gui.view.hslide.impl

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ic.android.ui.view.ext.layoutWidthPx
import ic.android.ui.view.recycler.DiffUtilCallback
import ic.gui.scope.GuiScope
import ic.gui.view.View
import ic.gui.view.hslide.SlideItemViewScope
import ic.struct.list.List

internal abstract class Adapter<ItemState: Any> internal constructor(
	private val guiScope: GuiScope
): RecyclerView.Adapter<ViewHolder<ItemState>>() {

	protected abstract fun SlideItemViewScope<ItemState>.initChild(): View

	override fun getItemCount() = items.length.toInt()

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): ViewHolder<ItemState> {

		val itemViewScope = ItemViewScope<ItemState>(guiScope)
		val view = itemViewScope.initChild()
		val rView = view as android.view.View

		// Full-size params make each item fill the RecyclerView unless its view changes them
		// later.
		rView.layoutParams = RecyclerView.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)

		rView.viewTreeObserver.addOnGlobalLayoutListener {
			// After each layout, a view with infinite widthDp is resized to the parent's width;
			// the comparison avoids setting the same width again.
			if (view.widthDp == Float.POSITIVE_INFINITY) {
				parent.measuredWidth.takeIf {
					rView.layoutWidthPx != it
				}?.let { rView.layoutWidthPx = it }
			}
		}

		return ViewHolder(view, itemViewScope)
	}

	override fun onBindViewHolder(
		holder: ViewHolder<ItemState>,
		position: Int
	) {
		holder.itemViewScope.state = items.get(position.toLong())
		holder.updateView()
	}

	private var items: List<ItemState> = List()
	private var oldItems: List<ItemState>? = null

	private val diffUtilCallback = object: DiffUtilCallback<ItemState>() {
		override fun getOldList() = oldItems!!
		override fun getNewList() = items
	}

	fun setItems(items: List<ItemState>) {
		// oldItems is non-null only while calculateDiff runs, because the callback reads it from
		// there, and items must already hold the new list at that point.
		oldItems = this.items
		this.items = items
		val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
		oldItems = null
		diffResult.dispatchUpdatesTo(this)
	}
}
