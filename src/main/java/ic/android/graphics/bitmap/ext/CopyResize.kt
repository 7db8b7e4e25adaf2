package ic.android.graphics.bitmap.ext

import android.graphics.Bitmap

/**
 * A new bitmap of the given size, filtered. The receiver is left as it is.
 */
fun Bitmap.copyResize (width: Int, height: Int) : Bitmap =
	Bitmap.createScaledBitmap(this, width, height, true)
