/*
 * Moves the slide to an adapter index, either by a smooth snap or by an instant jump followed by a
 * centering correction.
 */
package ic.gui.view.hslide.impl

import android.view.ViewGroup

import ic.gui.view.hslide.AndroidHorizontalSlideView

internal fun <ItemState: Any> AndroidHorizontalSlideView<ItemState>.scrollToTarget(
	targetItemIndex: Long,
	toAnimate: Boolean
) {
	if (toAnimate) {
		snapHelper?.snap(targetItemIndex)
	} else with(recyclerView) {
		scrollToPosition(targetItemIndex.toInt())

		// Once the jump is laid out, an item narrower than the frame is scrolled back by half the
		// free width, e.g. a 1080 px frame and an 800 px item give a scroll of -140 px.
		this@scrollToTarget.post {

			findViewHolderForAdapterPosition(targetItemIndex.toInt())?.run {
				itemView.apply {
					if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
						recyclerView.scrollBy(
							-((this@scrollToTarget.measuredWidth -
								itemView.measuredWidth) / 2),
							0
						)
					}
				}
			}
		}
	}
}
