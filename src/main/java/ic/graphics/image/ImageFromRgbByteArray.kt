/*
 * An Image over packed RGB bytes, three per pixel row by row, always read as fully opaque.
 */
package ic.graphics.image

import ic.graphics.color.Color
import ic.stream.sequence.ByteSequence

class ImageFromRgbByteArray (
	override val width	: Int,
	override val height	: Int,
	private val rgbByteArray	: ByteArray
) : Image {

	override fun getPixelColor(x: Int, y: Int) = Color(
		argb = rgbByteArray.let {
			// Example: width 4, pixel (2, 1) starts at (2 + 4)·3 = 18.
			val indexStart = (x + y * width) * 3
			val r: Int = it[indexStart + 0].toInt()
			val g: Int = it[indexStart + 1].toInt()
			val b: Int = it[indexStart + 2].toInt()
			// The byte 255 reads as -1 and becomes 255 after the shift below, giving an alpha of
			// 0xFF.
			val a: Int = 255.toByte().toInt()
			// Signed bytes are shifted into the unsigned 0..255 range before packing
			(if (b < 0) b + 256 else b) or
			(((if (a < 0) a + 256 else a) shl 24) or ((if (r < 0) r + 256 else r) shl 16) or ((if (g < 0) g + 256 else g) shl 8))
		}
	)

	override fun toJpeg(quality: Float): ByteSequence {
		TODO("Not yet implemented")
	}

	override fun toPng(): ByteSequence {
		TODO("Not yet implemented")
	}

	override fun copyResize(width: Int, height: Int): Image {
		TODO("Not yet implemented")
	}

}
