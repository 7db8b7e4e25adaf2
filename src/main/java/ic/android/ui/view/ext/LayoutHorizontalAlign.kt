/*
 * Converts a view's horizontal alignment in its parent to a float (the left, center and right
 * values of ic.gui.align) and back, for FrameLayout, LinearLayout and RelativeLayout params. Frame
 * and linear params use the horizontal bits of gravity. Relative params use the ALIGN_PARENT_LEFT,
 * ALIGN_PARENT_RIGHT and CENTER_HORIZONTAL rules. Any other params type reads as center and is
 * left unchanged on write.
 */
package ic.android.ui.view.ext

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import ic.gui.align.center
import ic.gui.align.left as alignLeft
import ic.gui.align.right as alignRight

var View.layoutHorizontalAlign: Float
	get() {
		// Unlike the setter, which returns when there are no params, the getter throws on a view
		// that has not been given layout params.
		val layoutParams = this.layoutParams!!
		when (layoutParams) {
			
			is FrameLayout.LayoutParams -> {
				// After masking, only an exact LEFT or RIGHT maps to an edge; any other horizontal
				// value, fill included, reads as center.
				return layoutParams.gravity
					.and(Gravity.HORIZONTAL_GRAVITY_MASK)
					.let {
						when (it) {
							Gravity.LEFT -> alignLeft
							Gravity.RIGHT -> alignRight
							else -> center
						}
					}
			}
			
			is LinearLayout.LayoutParams -> {
				return layoutParams.gravity
					.and(Gravity.HORIZONTAL_GRAVITY_MASK)
					.let {
						when (it) {
							Gravity.LEFT -> alignLeft
							Gravity.RIGHT -> alignRight
							else -> center
						}
					}
			}
			
			is RelativeLayout.LayoutParams -> {
				when {
					// Left wins when both edge rules are set, and a view with neither rule reads
					// as center even if CENTER_HORIZONTAL is absent.
					layoutParams.rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0 -> return alignLeft
					layoutParams.rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0 -> return alignRight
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
						
						// Matching uses exact equality with the align constants, so any other
						// float, such as one between left and center, is treated as center.
						alignLeft -> {
							Gravity.LEFT
						}
						
						alignRight -> {
							Gravity.RIGHT
						}
						
						else -> {
							Gravity.CENTER_HORIZONTAL
						}
					}
						.or(layoutParams.gravity.and(
							Gravity.VERTICAL_GRAVITY_MASK
						))
				
				// Writing back only on change avoids a needless setLayoutParams call.
				if (gravity != layoutParams.gravity) {
					layoutParams.gravity = gravity
					setLayoutParams(layoutParams)
				}
			}
			
			is LinearLayout.LayoutParams -> {
				// Same mapping as the frame branch, applied to LinearLayout's own gravity field.
				val gravity =
					the@when (value) {
						
						alignLeft -> {
							Gravity.LEFT
						}
						
						alignRight -> {
							Gravity.RIGHT
						}
						
						else -> {
							Gravity.CENTER_HORIZONTAL
						}
					}
						.or(layoutParams.gravity.and(
							Gravity.VERTICAL_GRAVITY_MASK
						))
				
				if (gravity != layoutParams.gravity) {
					layoutParams.gravity = gravity
					setLayoutParams(layoutParams)
				}
			}
			
			is RelativeLayout.LayoutParams -> {
				// Exactly one of the three rules is switched on and the other two are cleared, so
				// they never conflict. This branch calls setLayoutParams unconditionally.
				when (value) {
					alignLeft -> {
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
						layoutParams.rules[RelativeLayout.CENTER_HORIZONTAL] = 0
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0
					}
					alignRight -> {
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_LEFT] = 0
						layoutParams.rules[RelativeLayout.CENTER_HORIZONTAL] = 0
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
					}
					else -> {
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_LEFT] = 0
						layoutParams.rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0
					}
				}
				setLayoutParams(layoutParams)
			}
		}
	}
