/*
 * Builds an image view with a fixed image whose tint is re-read from getTint on each run of its
 * update action. Size, alignment, opacity and scale mode are set once at creation.
 */
package ic.gui.scope.ext.views.image

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.image.ImageView
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action

fun ViewScope.Image(
	width : Float,
	height : Float,
	horizontalAlign : Float = center,
	verticalAlign : Float = center,
	opacity : Float = 1f,
	scaleMode: ScaleMode = ScaleMode.Fit,
	image: Image,
	getTint: () -> Color?
) : ImageView {

	lateinit var view : ImageView

	createImageView().also {
		view = it
		it.widthDp =  width
		it.heightDp = height
		it.horizontalAlign = horizontalAlign
		it.verticalAlign = verticalAlign
		it.opacity = opacity
		it.scaleMode = scaleMode
		it.image = image
		it.updateAction = Action {
			// The tint is applied as its ARGB value; a null from getTint gives a null ARGB value.
			view.tintColorArgb = getTint()?.argb
		}
	}

	return view

}
