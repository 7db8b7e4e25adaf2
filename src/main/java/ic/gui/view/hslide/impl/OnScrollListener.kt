/*
 * On every scroll step it works out a slide phase for each laid-out child from the child's window
 * position relative to the RecyclerView and updates the child's view. It then asks the slide view
 * to update its current index, and when scrolling goes idle it marks later scrolls as made by the
 * user.
 */
package ic.gui.view.hslide.impl

import androidx.recyclerview.widget.RecyclerView

import ic.gui.view.hslide.AndroidHorizontalSlideView

internal class OnScrollListener<Item: Any> internal constructor(
	private val slideView: AndroidHorizontalSlideView<Item>
): RecyclerView.OnScrollListener() {

	/**
	 * One buffer serves both location reads, so firstX is copied out before the child's read
	 * overwrites it.
	 */
	private val positionPxBuffer = IntArray(2)

	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

		for (index in 0 until recyclerView.childCount) {
			val child = recyclerView.getChildAt(index)

			recyclerView
				.getChildViewHolder(child)
				?.let { it as ViewHolder<Item> }
				?.run {
					recyclerView.getLocationInWindow(positionPxBuffer)
					val firstX = positionPxBuffer[0]
					child.getLocationInWindow(positionPxBuffer)

					val itemPos = positionPxBuffer[0] - firstX

					val childWidth = child.measuredWidth
					val viewWidth = recyclerView.measuredWidth
					val padding = (viewWidth - childWidth) / 2
					val startPx = padding.toFloat()
					val finalPx = (padding + childWidth).toFloat()
					val x = itemPos.toFloat()

					// With a 1000 px RecyclerView and a 600 px child, start is 200 and final is
					// 800, so the child at x 200 gives 0, at 800 gives 1 and at -400 gives -1; a
					// zero-width child gets 0.
					itemViewScope.slidePhase =
						if (finalPx == startPx) 0f
						else (x - startPx) / (finalPx - startPx)

					view.update()
				}
		}

		slideView.updateCurrentItemIndex()
	}

	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			slideView.isScrollingByUser = true
		}
	}
}
