/*
 * Converts a view's vertical alignment in its parent to a float (the top, center and bottom values
 * of ic.gui.align) and back, mirroring the horizontal variant. FrameLayout and LinearLayout params
 * use the vertical bits of gravity. RelativeLayout params use the ALIGN_PARENT_TOP,
 * ALIGN_PARENT_BOTTOM and CENTER_VERTICAL rules. Params of any other type read as center and are
 * ignored by the setter.
 */
package ic.android.ui.view.ext

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import ic.gui.align.bottom as alignBottom
import ic.gui.align.center
import ic.gui.align.top as alignTop

var View.layoutVerticalAlign: Float
	get() {
		// Reading throws for a view with no layout params, whereas writing returns silently.
		val layoutParams = this.layoutParams!!
		when (layoutParams) {
			
			is FrameLayout.LayoutParams -> {
				// Only an exact TOP or BOTTOM after masking maps to an edge; every other vertical
				// value, fill included, reads as center.
				return layoutParams.gravity
					.and(Gravity.VERTICAL_GRAVITY_MASK)
					.let {
						when (it) {
							Gravity.TOP -> alignTop
							Gravity.BOTTOM -> alignBottom
							else -> center
						}
					}
			}
			
			is LinearLayout.LayoutParams -> {
				return layoutParams.gravity
					.and(Gravity.VERTICAL_GRAVITY_MASK)
					.let {
						when (it) {
							Gravity.TOP -> alignTop
							Gravity.BOTTOM -> alignBottom
							else -> center
						}
					}
			}
			
			is RelativeLayout.LayoutParams -> {
				when {
					// Top takes precedence if both parent-edge rules are set, and the absence of
					// both reads as center.
					layoutParams.rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 -> return alignTop
					layoutParams.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 -> return alignBottom
				}
				return center
			}
			
			else -> return center
		}
	}
	set(value) {
		val layoutParams = layoutParams ?: return
		when (layoutParams) {
			
			is FrameLayout.LayoutParams -> {
				val gravity =
					the@when (value) {
						
						// Floats are matched by exact equality, so a value such as one halfway
						// between top and center ends up centered.
						alignTop -> {
							Gravity.TOP
						}
						
						alignBottom -> {
							Gravity.BOTTOM
						}
						
						else -> {
							Gravity.CENTER_VERTICAL
						}
					}
						.or(layoutParams.gravity.and(
							Gravity.HORIZONTAL_GRAVITY_MASK
						))
				
				// Params are reassigned only when the combined gravity differs, which spares a
				// layout request.
				if (gravity != layoutParams.gravity) {
					layoutParams.gravity = gravity
					setLayoutParams(layoutParams)
				}
			}
			
			is LinearLayout.LayoutParams -> {
				// Same mapping as the frame branch, applied to LinearLayout's gravity.
				val gravity =
					the@when (value) {
						
						alignTop -> {
							Gravity.TOP
						}
						
						alignBottom -> {
							Gravity.BOTTOM
						}
						
						else -> {
							Gravity.CENTER_VERTICAL
						}
					}
						.or(layoutParams.gravity.and(
							Gravity.HORIZONTAL_GRAVITY_MASK
						))
				
				if (gravity != layoutParams.gravity) {
					layoutParams.gravity = gravity
					setLayoutParams(layoutParams)
				}
			}
			
			is RelativeLayout.LayoutParams -> {
				// Each branch sets one rule and clears the other two, so top, center and bottom
				// are mutually exclusive. Here setLayoutParams runs on every write, even when
				// nothing changed.
				when (value) {
					alignTop -> {
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
						layoutParams.rules[RelativeLayout.CENTER_VERTICAL] = 0
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0
					}
					alignBottom -> {
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_TOP] = 0
						layoutParams.rules[RelativeLayout.CENTER_VERTICAL] = 0
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
					}
					else -> {
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_TOP] = 0
						layoutParams.rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0
					}
				}
				setLayoutParams(layoutParams)
			}
		}
	}
