/*
 * Extends PagerSnapHelper to report the adapter position of the view it would snap to and to
 * smooth-scroll to a given adapter index.
 */
package ic.gui.view.hslide.impl

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import ic.gui.view.hslide.AndroidHorizontalSlideView

internal class SnapHelper internal constructor(
	private val hSlideView: AndroidHorizontalSlideView<*>
): PagerSnapHelper() {

	private val recyclerView get() = hSlideView.recyclerView

	val snapPosition: Int get() {
		val layoutManager = hSlideView.recyclerView.layoutManager
			?: return RecyclerView.NO_POSITION

		// Gives NO_POSITION when there is no layout manager or no view to snap to.
		val snapView = findSnapView(layoutManager)
			?: return RecyclerView.NO_POSITION

		return layoutManager.getPosition(snapView)
	}

	fun snap(targetItemIndex: Long) {
		// Negative indexes are ignored, the index is cut to Int, and nothing scrolls if
		// createScroller returns null.
		if (targetItemIndex >= 0) {
			hSlideView.recyclerView
				.layoutManager
				.let { it as LinearLayoutManager }
				.run {
					createScroller(this)?.run {
						targetPosition = targetItemIndex.toInt()
						startSmoothScroll(this)
					}
				}
		}
	}
}
