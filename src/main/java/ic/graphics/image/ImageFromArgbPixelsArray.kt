/*
 * An Image over packed ARGB Ints stored row by row, width entries per row.
 */
package ic.graphics.image

import ic.graphics.color.Color
import ic.stream.sequence.ByteSequence

class ImageFromArgbPixelsArray (
	override val width	: Int,
	override val height	: Int,
	private val argbPixelsArray	: IntArray
) : Image {

	/**
	 * Example: width 4, pixel (1, 2) reads index 1 + 2·4 = 9.
	 */
	override fun getPixelColor(x: Int, y: Int) =
		Color(argb = argbPixelsArray[x + y * width])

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
