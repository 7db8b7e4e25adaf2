/*
 * Reads and writes a view's layout height in pixels, with match parent encoded as Int.MAX_VALUE
 * and wrap content as Int.MIN_VALUE. Inside a vertical LinearLayout, fill is stored as height 0
 * plus a weight, and the getter reports any weighted child there as fill. Both writers compare the
 * new values with the current params and call setLayoutParams only when something changed, so
 * assigning the same value again does not request a new layout.
 */
package ic.android.ui.view.ext

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

// Int.MAX_VALUE stands for match parent (or weighted fill), Int.MIN_VALUE for wrap content
var View.layoutHeightPx: Int
	get() {
		// The getter throws when the view has no layout params yet, while both setters return
		// silently in that case.
		val layoutParams = this.layoutParams!!
		val height = layoutParams.height
		
		when (height) {
			ViewGroup.LayoutParams.MATCH_PARENT -> return Int.MAX_VALUE
			ViewGroup.LayoutParams.WRAP_CONTENT -> return Int.MIN_VALUE
		}
		
		// A nonzero weight counts as fill only when the parent is vertical; in a horizontal parent
		// the raw height is returned. The cast throws if the parent is not a LinearLayout.
		if (layoutParams is LinearLayout.LayoutParams) {
			if (layoutParams.weight == 0f) {
				return height
			} else
				if ((this.parent as LinearLayout).orientation == LinearLayout.VERTICAL) {
					return Int.MAX_VALUE
				}
		}
		return height
	}
	set(value) {
		val layoutParams = layoutParams ?: return
		
		if (layoutParams is LinearLayout.LayoutParams) {
			parent.let {
				if ((it as LinearLayout).orientation == LinearLayout.VERTICAL) {
					val height: Int
					val weight: Float
					
					when (value) {
						
						// E.g. assigning Int.MAX_VALUE gives height 0 and weight 1, so the child
						// takes a share of the leftover space rather than using MATCH_PARENT.
						Int.MAX_VALUE -> {
							weight = 1f
							height = 0
						}
						
						Int.MIN_VALUE -> {
							weight = 0f
							height = ViewGroup.LayoutParams.WRAP_CONTENT
						}
						
						else -> {
							weight = 0f
							height = value
						}
					}
					// Height and weight are compared separately because either one alone can
					// change the result, e.g. switching from fill (0, 1) to a fixed 0 px (0, 0).
					val heightChanged = height != layoutParams.height
					val weightChanged = weight != layoutParams.weight
					
					if (heightChanged || weightChanged) {
						layoutParams.height = height
						layoutParams.weight = weight
						setLayoutParams(layoutParams)
					}
					return
				}
			}
		}
		// Outside a vertical LinearLayout the weight is left untouched, and only the two sentinels
		// are mapped back to the platform constants.
		val height = when (value) { Int.MAX_VALUE -> ViewGroup.LayoutParams.MATCH_PARENT; Int.MIN_VALUE -> ViewGroup.LayoutParams.WRAP_CONTENT; else -> value }
		if (height != layoutParams.height) {
			layoutParams.height = height
			setLayoutParams(layoutParams)
		}
	}


/**
 * Same mapping as the layoutHeightPx setter, except that fill uses the caller's weight rather than
 * 1, or match parent when that weight is 0.
 */
fun View.setLayoutHeight(
	layoutHeight: Int,
	weight: Float = 0f
) {
	val layoutParams = this.layoutParams ?: return
	
	if (
		(layoutParams is LinearLayout.LayoutParams) &&
		(parent as LinearLayout).orientation == LinearLayout.VERTICAL
	) {
		val height: Int
		val weightValue: Float =
			when (layoutHeight) {
				
				Int.MAX_VALUE -> {
					// A zero weight falls back to MATCH_PARENT, because height 0 with no weight
					// would give the view no height at all.
					height = if (weight == 0f) ViewGroup.LayoutParams.MATCH_PARENT else 0
					weight
				}
				
				Int.MIN_VALUE -> {
					height = ViewGroup.LayoutParams.WRAP_CONTENT
					0f
				}
				
				else -> {
					height = layoutHeight
					0f
				}
			}
		
		if (
			height != layoutParams.height ||
			weightValue != layoutParams.weight
		) {
			layoutParams.height = height
			layoutParams.weight = weightValue
			setLayoutParams(layoutParams)
		}
		return
	}
	
	val height =
		when (layoutHeight) {
			Int.MAX_VALUE -> ViewGroup.LayoutParams.MATCH_PARENT
			Int.MIN_VALUE -> ViewGroup.LayoutParams.WRAP_CONTENT
			else -> layoutHeight
		}
	
	if (height != layoutParams.height) {
		layoutParams.height = height
		setLayoutParams(layoutParams)
	}
}
