/*
 * Adapts an Android Bitmap to Image. Size and pixel reads come straight from the bitmap, encoding
 * and resizing go to bitmap extension helpers, and the resized result is wrapped again.
 */
package ic.graphics.image

import android.graphics.Bitmap

import ic.android.graphics.bitmap.ext.copyResize
import ic.android.graphics.bitmap.ext.toJpeg
import ic.android.graphics.bitmap.ext.toPng
import ic.graphics.color.Color
import ic.stream.sequence.ByteSequence

class ImageFromAndroidBitmap (
	val androidBitmap: Bitmap
) : Image {

	override val width get() = androidBitmap.width
	override val height get() = androidBitmap.height

	override fun getPixelColor(x: Int, y: Int): Color {
		// Bitmap.getPixel returns packed ARGB, which is passed to Color unchanged.
		return Color(argb = androidBitmap.getPixel(x, y))
	}

	override fun toJpeg(quality: Float): ByteSequence {
		return androidBitmap.toJpeg(quality = quality)
	}

	override fun toPng(): ByteSequence {
		return androidBitmap.toPng()
	}

	override fun copyResize(width: Int, height: Int): ImageFromAndroidBitmap {
		return ImageFromAndroidBitmap(
			androidBitmap = androidBitmap.copyResize(width = width, height = height)
		)
	}

	/**
	 * Two wrappers are equal only when they hold the very same bitmap instance; equal pixel
	 * contents are not enough.
	 */
	override fun equals(other: Any?) =
		other is ImageFromAndroidBitmap && this.androidBitmap === other.androidBitmap

	override fun hashCode() = androidBitmap.hashCode()

}
