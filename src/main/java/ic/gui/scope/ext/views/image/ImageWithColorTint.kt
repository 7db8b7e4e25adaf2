/*
 * Creates an image view with fixed layout, opacity, scale mode, image and tint. No update action
 * is installed, so none of these settings change later.
 */
package ic.gui.scope.ext.views.image

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.image.ImageView
import ic.gui.view.image.ScaleMode

fun ViewScope.Image(

	width : Float,
	height : Float,
	horizontalAlign : Float = center,
	verticalAlign : Float = center,
	opacity : Float = 1f,
	scaleMode : ScaleMode = ScaleMode.Fit,

	image : Image?,
	tint : Color?

) : ImageView {

	val view = createImageView()

	view.setWidthDp(width)
	view.setHeightDp(height)
	view.setHorizontalAlign(horizontalAlign)
	view.setVerticalAlign(verticalAlign)
	view.setOpacity(opacity)
	view.setScaleMode(scaleMode)
	view.setImage(image)
	// The tint is passed as a Color, which may be null.
	view.setTintColor(tint)

	return view

}
