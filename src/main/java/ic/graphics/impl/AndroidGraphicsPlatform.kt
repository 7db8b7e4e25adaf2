/*
 * Turns JPEG, PNG and GIF bytes into Image values on Android. Each parser copies the byte sequence
 * into an array before decoding it. JPEG and PNG go through BitmapFactory and are wrapped as
 * bitmap images, while GIF is wrapped as a GifDrawable. Resources come from
 * AndroidGraphicsResources.
 */
package ic.graphics.impl

import android.graphics.BitmapFactory
import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap
import ic.graphics.image.ImageFromAndroidDrawable
import ic.storage.res.impl.AndroidGraphicsResources
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.ext.toByteArray
import pl.droidsonroids.gif.GifDrawable

internal object AndroidGraphicsPlatform : GraphicsPlatform {

	override val resources = AndroidGraphicsResources

	override fun parseImageFromJpegOrThrow(jpeg: ByteSequence): Image {
		val bs = jpeg.toByteArray()
		// decodeByteArray returns null when the bytes cannot be decoded, and that null is turned
		// into UnableToParseException.
		return ImageFromAndroidBitmap(
			androidBitmap = BitmapFactory.decodeByteArray(
				bs, 0, bs.size
			) ?: throw UnableToParseException()
		)
	}

	override fun parseImageFromPngOrThrow(png: ByteSequence): Image {
		val bs = png.toByteArray()
		return ImageFromAndroidBitmap(
			androidBitmap = BitmapFactory.decodeByteArray(
				bs, 0, bs.size
			) ?: throw UnableToParseException()
		)
	}

	override fun parseImageFromGifOrThrow(gif: ByteSequence): Image = ImageFromAndroidDrawable(
		androidDrawable = GifDrawable(gif.toByteArray())
	)

}
