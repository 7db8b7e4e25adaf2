package ic.storage.res.impl

import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import ic.android.app.thisApp
import ic.base.throwables.NotExistsException
import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap
import ic.graphics.image.ImageFromAndroidDrawable

/**
 * Reads the app's drawable resources by name. A bitmap drawable gives a bitmap image; any other
 * drawable (a vector, for example) is kept as a drawable.
 */
object AndroidGraphicsResources : GraphicsResources {

	override fun getImageOrThrow (name: String): Image {
		val app = thisApp
		val id = app.resources.getIdentifier(name, "drawable", app.packageName)
		if (id == 0) throw NotExistsException
		val bitmap = BitmapFactory.decodeResource(app.resources, id)
		if (bitmap != null) return ImageFromAndroidBitmap(bitmap)
		val drawable = ContextCompat.getDrawable(app, id) ?: throw NotExistsException
		return ImageFromAndroidDrawable(drawable)
	}

}
