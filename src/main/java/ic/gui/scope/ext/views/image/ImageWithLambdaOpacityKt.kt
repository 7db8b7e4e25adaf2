/*
 * Builds an image view with a fixed image and tint whose opacity is re-read from getOpacity each
 * time its update action runs. Size, alignment and scale mode are set once.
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
	getOpacity: () -> Float,
	scaleMode: ScaleMode = ScaleMode.Fit,
	image: Image,
	tint: Color? = null
) : ImageView {

	lateinit var view : ImageView

	createImageView().also {
		view = it
		it.widthDp =  width
		it.heightDp = height
		it.horizontalAlign = horizontalAlign
		it.verticalAlign = verticalAlign
		it.scaleMode = scaleMode
		it.image = image
		it.tintColor = tint
		// Only opacity changes per update; the image and tint stay as set above.
		it.updateAction = Action {
			view.opacity = getOpacity()
		}
	}

	return view

}
