package ic.graphics.image.ext

import android.graphics.Bitmap
import ic.android.util.toBitmap
import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap
import ic.graphics.image.ImageFromAndroidDrawable

/**
 * A bitmap-backed image gives its own bitmap; a drawable is drawn into a new bitmap; any other
 * image is copied pixel by pixel.
 */
val Image.asAndroidBitmap : Bitmap get() = when (this) {
	is ImageFromAndroidBitmap -> androidBitmap
	is ImageFromAndroidDrawable -> androidDrawable.toBitmap()
	else -> Bitmap.createBitmap(
		IntArray(width * height) { index -> getPixelColor(index % width, index / width).argb },
		width, height,
		Bitmap.Config.ARGB_8888
	)
}
