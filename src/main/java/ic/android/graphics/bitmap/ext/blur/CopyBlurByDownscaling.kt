package ic.android.graphics.bitmap.ext.blur

import android.graphics.Bitmap
import ic.android.graphics.bitmap.ext.copyResize

/**
 * A blur without RenderScript: the bitmap is shrunk by the radius and scaled back up with
 * filtering, so each pixel mixes with its neighbours within about the radius.
 */
internal fun Bitmap.copyBlurByDownscaling (radius: Int) : Bitmap {
	val smallWidth = (width / radius).coerceAtLeast(1)
	val smallHeight = (height / radius).coerceAtLeast(1)
	val smallBitmap = copyResize(smallWidth, smallHeight)
	val result = smallBitmap.copyResize(width, height)
	if (smallBitmap !== this && smallBitmap !== result) smallBitmap.recycle()
	return result
}
