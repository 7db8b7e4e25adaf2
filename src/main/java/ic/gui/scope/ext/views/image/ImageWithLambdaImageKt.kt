/*
 * Builds an image view whose image is re-read from getImage on each run of its update action. The
 * tint, antialiasing and layout settings are set once at creation.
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
	toUseAntialiasing: Boolean = true,
	getImage: () -> Image,
	tint: Color? = null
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
		// The tint is not touched by the update action, so it keeps this creation-time value
		// unless set elsewhere.
		it.tintColor = tint
		it.toUseAntialiasing = toUseAntialiasing
		// Only the image is refreshed here, by calling getImage on every update.
		it.updateAction = Action {
			view.image = getImage()
		}
	}

	return view

}
