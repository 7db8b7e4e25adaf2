package ic.android.ui.view.ext

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

// Int.MAX_VALUE stands for match parent (or weighted fill), Int.MIN_VALUE for wrap content
var View.layoutWidthPx: Int
	get() {
		// Throws without layout params, while the setter silently returns.
		val layoutParams = this.layoutParams!!
		val width = layoutParams.width
		
		when (width) {
			ViewGroup.LayoutParams.MATCH_PARENT -> return Int.MAX_VALUE
			ViewGroup.LayoutParams.WRAP_CONTENT -> return Int.MIN_VALUE
		}
		
		// A weighted child of a horizontal LinearLayout reads as fill (Int.MAX_VALUE); in a
		// vertical one, weight does not affect width.
		if (layoutParams is LinearLayout.LayoutParams) {
			if (layoutParams.weight == 0f) {
				return width
			} else
				if ((this.parent as LinearLayout).orientation == LinearLayout.HORIZONTAL) {
					return Int.MAX_VALUE
				}
		}
		return width
	}
	set(value) {
		val layoutParams = layoutParams ?: return
		
		if (layoutParams is LinearLayout.LayoutParams) {
			parent.let {
				if ((it as LinearLayout).orientation == LinearLayout.HORIZONTAL) {
					val width: Int
					val weight: Float
					
					when (value) {
						
						// Fill becomes weight 1 with width 0, so the horizontal LinearLayout shares
						// its leftover space by weight.
						Int.MAX_VALUE -> {
							weight = 1f
							width = 0
						}
						
						Int.MIN_VALUE -> {
							weight = 0f
							width = ViewGroup.LayoutParams.WRAP_CONTENT
						}
						
						else -> {
							weight = 0f
							width = value
						}
					}
					val widthChanged = width != layoutParams.width
					val weightChanged = weight != layoutParams.weight
					
					// Layout params are reapplied only on a real change, which avoids needless
					// relayouts.
					if (widthChanged || weightChanged) {
						layoutParams.width = width
						layoutParams.weight = weight
						setLayoutParams(layoutParams)
					}
					return
				}
			}
		}
		// Outside a horizontal LinearLayout, fill maps to MATCH_PARENT and any weight is left
		// untouched.
		val width = when (value) { Int.MAX_VALUE -> ViewGroup.LayoutParams.MATCH_PARENT; Int.MIN_VALUE -> ViewGroup.LayoutParams.WRAP_CONTENT; else -> value }
		if (width != layoutParams.width) {
			layoutParams.width = width
			setLayoutParams(layoutParams)
		}
	}


/**
 * Same mapping as the layoutWidthPx setter, except that fill uses the caller's weight rather than
 * 1.
 */
fun View.setLayoutWidth(
	layoutWidthPx: Int,
	weight: Float = 1f
) {
	val layoutParams = this.layoutParams ?: return
	
	if (
		(layoutParams is LinearLayout.LayoutParams) &&
		(parent as LinearLayout).orientation == LinearLayout.HORIZONTAL
	) {
		val width: Int
		val weightValue: Float =
			when (layoutWidthPx) {
				
				Int.MAX_VALUE -> {
					width = 0
					weight
				}
				
				Int.MIN_VALUE -> {
					width = ViewGroup.LayoutParams.WRAP_CONTENT
					0f
				}
				
				else -> {
					width = layoutWidthPx
					0f
				}
			}
		
		if (
			width != layoutParams.width ||
			weightValue != layoutParams.weight
		) {
			layoutParams.width = width
			layoutParams.weight = weightValue
			setLayoutParams(layoutParams)
		}
		return
	}
	
	val width =
		when (layoutWidthPx) {
			Int.MAX_VALUE -> ViewGroup.LayoutParams.MATCH_PARENT
			Int.MIN_VALUE -> ViewGroup.LayoutParams.WRAP_CONTENT
			else -> layoutWidthPx
		}
	
	if (width != layoutParams.width) {
		layoutParams.width = width
		setLayoutParams(layoutParams)
	}
}
