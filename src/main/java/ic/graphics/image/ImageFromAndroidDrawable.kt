/*
 * Exposes an Android Drawable as an Image whose size is the drawable's intrinsic size; Android
 * reports -1 when the drawable has none.
 */
package ic.graphics.image

import android.graphics.drawable.Drawable

class ImageFromAndroidDrawable (
	val androidDrawable: Drawable
) : Image {

	override val width get() = androidDrawable.intrinsicWidth
	override val height get() = androidDrawable.intrinsicHeight

	override fun getPixelColor(x: Int, y: Int): Nothing = throw NotImplementedError()
	override fun toJpeg(quality: Float): Nothing = throw NotImplementedError()
	override fun toPng(): Nothing = throw NotImplementedError()
	override fun copyResize(width: Int, height: Int): Nothing = throw NotImplementedError()

}
