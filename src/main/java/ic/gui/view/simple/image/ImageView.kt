/*
 * Image view whose intrinsic minimum size comes from the image's pixel size divided by
 * screenDensityFactor, or from the other dimension scaled by the image's aspect ratio; with no
 * image both are 0.
 */
package ic.gui.view.simple.image

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.adapters.ViewAdapters
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.ext.height
import ic.gui.view.ext.width
import ic.gui.view.simple.SimpleView

abstract class ImageView : SimpleView() {

	abstract val image: Image?

	abstract val scaleMode: ScaleMode

	abstract val tint: Color?

	abstract val toUseAntialiasing: Boolean

	override val hasContent get() = false

	override fun ViewAdapters<*>.getAdapter () = imageViewAdapter

	override val intrinsicMinWidth get() = image?.let {
		when {
			layoutWidth == Float.POSITIVE_INFINITY -> 0f
			// Width follows height by aspect ratio; e.g. height 50 with a 200x100 image gives 50 /
			// 100 * 200 = 100, and a zero image height gives 0 instead of dividing.
			layoutWidth == Float.NEGATIVE_INFINITY && layoutHeight != Float.NEGATIVE_INFINITY -> {
				if (it.height == 0) 0f
				else height / it.height * it.width
			}
			else -> it.width / screenDensityFactor
		}
	} ?: 0f


	override val intrinsicMinHeight get() = image?.let {
		when {
			layoutHeight == Float.POSITIVE_INFINITY -> 0f
			// The else branch runs only when layoutWidth is finite-or-positive and layoutHeight is
			// NEGATIVE_INFINITY; e.g. width 100 with a 200x100 image gives 100 / 200 * 100 = 50.
			layoutWidth == Float.NEGATIVE_INFINITY || layoutHeight != Float.NEGATIVE_INFINITY -> it.height / screenDensityFactor
			else -> {
				if (it.width == 0) 0f
				else width / it.width * it.height
			}
		}
	} ?: 0f

}
