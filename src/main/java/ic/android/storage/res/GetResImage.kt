package ic.android.storage.res

import android.graphics.drawable.BitmapDrawable
import ic.android.app.thisApp
import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap
import ic.graphics.image.ImageFromAndroidDrawable

/**
 * A drawable resource of the app as an image: a bitmap drawable gives its bitmap, any other
 * drawable (a vector, a shape) is kept as a drawable.
 */
fun getResImage (resId: Int) : Image {
	val drawable = thisApp.getDrawable(resId)!!
	return if (drawable is BitmapDrawable) ImageFromAndroidBitmap(drawable.bitmap)
	else ImageFromAndroidDrawable(drawable)
}

@JvmName("getResImageOfResId")
fun Int.getResImage() : Image = getResImage(this)
