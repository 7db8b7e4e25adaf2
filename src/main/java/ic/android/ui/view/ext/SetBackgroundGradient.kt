/*
 * Builds a two-color GradientDrawable whose orientation is chosen from the signs of a direction
 * vector, gives it a uniform corner radius and sets it as the view's background.
 */
package ic.android.ui.view.ext

import android.graphics.drawable.GradientDrawable
import android.view.View

fun View.setBackgroundLinearGradient(
	startColor: Int,
	endColor: Int,
	directionX: Float,
	directionY: Float,
	cornersRadius: Int = 0
) {
	val drawable = GradientDrawable(
		when {
			directionX > 0 && directionY == 0f -> GradientDrawable.Orientation.LEFT_RIGHT
			directionX < 0 && directionY == 0f -> GradientDrawable.Orientation.RIGHT_LEFT
			directionX > 0 && directionY > 0 -> GradientDrawable.Orientation.TL_BR
			directionX == 0f && directionY > 0 -> GradientDrawable.Orientation.TOP_BOTTOM
			directionX == 0f && directionY < 0 -> GradientDrawable.Orientation.BOTTOM_TOP
			else -> throw NotImplementedError()
		},
		intArrayOf(
			startColor,
			endColor
		)
	)
	drawable.cornerRadius = cornersRadius.toFloat()
	setBackground(drawable)
}
