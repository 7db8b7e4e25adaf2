/*
 * Creates an image view with a fixed image whose tint and opacity are re-read from lambdas on each
 * update. Layout, scale mode and image are set once.
 */
package ic.gui.scope.ext.views.image

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.image.ImageView
import ic.gui.view.image.ScaleMode

fun ViewScope.Image(

	width: Float,
	height: Float,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	scaleMode: ScaleMode = ScaleMode.Fit,

	image: Image?,
	getTint: () -> Color?,
	getOpacity: () -> Float

): ImageView {

	val view = createImageView()

	view.setWidthDp(width)
	view.setHeightDp(height)
	view.setHorizontalAlign(horizontalAlign)
	view.setVerticalAlign(verticalAlign)
	view.setScaleMode(scaleMode)
	view.setImage(image)

	view.setUpdateAction {
		// A null tint passes a null ARGB value to the view.
		view.setTintColorArgb(getTint()?.argb)
		view.setOpacity(getOpacity())
	}

	return view

}
