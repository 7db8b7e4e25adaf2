/*
 * Installs a custom Drawable as the view's background that fills a rounded rectangle with a
 * separate radius for each corner and can stroke an outline inside the same bounds. The first
 * overload builds the drawable, and the others work out the four pixel radii and forward to it.
 * Overloads taking Float radii multiply them by screenDensityFactor and truncate with toInt, while
 * Int radii and Int stroke widths pass through as pixels. One Paint and one Path are reused by
 * every draw call.
 */
package ic.android.ui.view.ext

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

import ic.android.system.screenDensityFactor
import ic.base.kfunctions.DoNothing

@Suppress("UNUSED")
fun View.setBackgroundRoundCorners (
	colorArgb: Int = 0,
	topLeftCornerRadiusPx: Int = 0,
	topRightCornerRadiusPx: Int = 0,
	bottomLeftCornerRadiusPx: Int = 0,
	bottomRightCornerRadiusPx: Int = 0,
	outlineThicknessPx: Int = 0,
	outlineColorArgb: Int = 0,
	beforeDraw: () -> Unit = {}
) {
	// The drawable captures every argument, so changing colors or radii means calling this
	// function again to replace the background.
	this.background = object : Drawable() {

		private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

		private val path = Path()

		override fun draw (canvas: Canvas) {
			// Called on every draw, before the fill, so it can run many times during the view's
			// life.
			beforeDraw()
			// Radii go clockwise from the top left corner, x and y for each corner
			val radii = floatArrayOf(
				topLeftCornerRadiusPx.toFloat(), topLeftCornerRadiusPx.toFloat(),
				topRightCornerRadiusPx.toFloat(), topRightCornerRadiusPx.toFloat(),
				bottomRightCornerRadiusPx.toFloat(), bottomRightCornerRadiusPx.toFloat(),
				bottomLeftCornerRadiusPx.toFloat(), bottomLeftCornerRadiusPx.toFloat()
			)
			// The path is shared between draws and between fill and outline, so without this reset
			// the shapes would pile up.
			path.reset()
			path.addRoundRect(RectF(bounds), radii, Path.Direction.CW)
			paint.style = Paint.Style.FILL
			paint.color = colorArgb
			canvas.drawPath(path, paint)
			// A thickness of zero or below skips the outline, so the defaults draw only the fill.
			if (outlineThicknessPx > 0) {
				// The stroke is centered on the path, so the rect is inset by half of it
				val halfThickness = outlineThicknessPx / 2F
				val outlineRect = RectF(bounds)
				// With thickness 4 on 100x50 bounds the rect shrinks by 2 on each side to 96x46,
				// so the stroke covers exactly the outer 4 pixels. The same radii are reused on
				// this smaller rect.
				outlineRect.inset(halfThickness, halfThickness)
				path.reset()
				path.addRoundRect(outlineRect, radii, Path.Direction.CW)
				paint.style = Paint.Style.STROKE
				paint.strokeWidth = outlineThicknessPx.toFloat()
				paint.color = outlineColorArgb
				canvas.drawPath(path, paint)
			}
		}

		// Alpha and color filter requests are ignored, and the drawable always paints with the
		// given colors.
		override fun setAlpha (alpha: Int) {}

		override fun setColorFilter (colorFilter: ColorFilter?) {}

		// TRANSLUCENT is reported whatever the colors are.
		@Deprecated("Deprecated in Java")
		override fun getOpacity() = PixelFormat.TRANSLUCENT

	}
}

@Suppress("UNUSED")
fun View.setBackgroundRoundCorners (
	color: Int = 0,
	cornersRadius: Int,
	strokeWidth: Int = 0,
	strokeColorArgb: Int = 0,
	beforeDraw: () -> Unit = {}
) {
	// The radius is taken as pixels and given to all four corners.
	setBackgroundRoundCorners(
		topLeftCornerRadiusPx = cornersRadius,
		topRightCornerRadiusPx = cornersRadius,
		bottomRightCornerRadiusPx = cornersRadius,
		bottomLeftCornerRadiusPx = cornersRadius,
		colorArgb = color,
		outlineThicknessPx = strokeWidth,
		outlineColorArgb = strokeColorArgb,
		beforeDraw = beforeDraw
	)
}

@Suppress("UNUSED")
fun View.setBackgroundRoundCorners (
	color: Int = 0,
	cornersRadius: Float,
	strokeWidth: Int = 0,
	strokeColorArgb: Int = 0,
	beforeDraw: () -> Unit = DoNothing
) {
	// Example: 5F at factor 1.5 gives 7.5, truncated to 7 px. The stroke width stays in pixels.
	setBackgroundRoundCorners(
		topLeftCornerRadiusPx = (cornersRadius * screenDensityFactor).toInt(),
		topRightCornerRadiusPx = (cornersRadius * screenDensityFactor).toInt(),
		bottomLeftCornerRadiusPx = (cornersRadius * screenDensityFactor).toInt(),
		bottomRightCornerRadiusPx = (cornersRadius * screenDensityFactor).toInt(),
		colorArgb = color,
		outlineThicknessPx = strokeWidth,
		outlineColorArgb = strokeColorArgb,
		beforeDraw = beforeDraw
	)
}

@Suppress("UNUSED")
fun View.setBackgroundRoundCorners (
	color: Int = 0,
	cornersRadius: Float,
	strokeWidth: Float,
	strokeColor: Int = 0,
	beforeDraw: () -> Unit = {}
) {
	// The stroke is scaled too. For example 0.5F at factor 1.5 gives 0.75, which truncates to 0
	// and so turns the outline off.
	setBackgroundRoundCorners(
		topLeftCornerRadiusPx = (cornersRadius * screenDensityFactor).toInt(),
		topRightCornerRadiusPx = (cornersRadius * screenDensityFactor).toInt(),
		bottomLeftCornerRadiusPx = (cornersRadius * screenDensityFactor).toInt(),
		bottomRightCornerRadiusPx = (cornersRadius * screenDensityFactor).toInt(),
		colorArgb = color,
		outlineThicknessPx = (strokeWidth * screenDensityFactor).toInt(),
		outlineColorArgb = strokeColor,
		beforeDraw = beforeDraw
	)
}

@Suppress("UNUSED")
fun View.setBackgroundRoundCorners (
	color: Int = 0,
	topCornersRadius: Float = 0F,
	bottomCornersRadius: Float = 0F,
	strokeWidth: Int = 0,
	strokeColorArgb: Int = 0,
	beforeDraw: () -> Unit = {}
) {
	// The top radius goes to both top corners and the bottom radius to both bottom corners. The
	// stroke width stays in pixels.
	setBackgroundRoundCorners(
		topLeftCornerRadiusPx = (topCornersRadius * screenDensityFactor).toInt(),
		topRightCornerRadiusPx = (topCornersRadius * screenDensityFactor).toInt(),
		bottomLeftCornerRadiusPx = (bottomCornersRadius * screenDensityFactor).toInt(),
		bottomRightCornerRadiusPx = (bottomCornersRadius * screenDensityFactor).toInt(),
		colorArgb = color,
		outlineThicknessPx = strokeWidth,
		outlineColorArgb = strokeColorArgb,
		beforeDraw = beforeDraw
	)
}
