/*
 * Builds an image view whose image and tint are both re-read from caller lambdas every time its
 * update action runs. Size, alignment, opacity and scale mode are fixed at creation.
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
	getImage: () -> Image,
	getTint: () -> Color?
) : ImageView {

	// lateinit lets the update action refer to the view; it is assigned before the action is
	// attached.
	lateinit var view : ImageView

	createImageView().also {
		view = it
		it.widthDp =  width
		it.heightDp = height
		it.horizontalAlign = horizontalAlign
		it.verticalAlign = verticalAlign
		it.opacity = opacity
		it.scaleMode = scaleMode
		it.updateAction = Action {
			view.image = getImage()
			// A null tint passes a null ARGB value.
			view.tintColorArgb = getTint()?.argb
		}
	}

	return view

}
