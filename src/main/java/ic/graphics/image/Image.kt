/*
 * An image of fixed pixel size that can read pixels, encode to JPEG or PNG and make resized
 * copies.
 */
package ic.graphics.image

import ic.graphics.color.Color
import ic.stream.sequence.ByteSequence

interface Image {

	val width: Int
	val height: Int

	fun getPixelColor (x: Int, y: Int): Color

	/**
	 * The default JPEG quality is 0.75.
	 */
	fun toJpeg (quality: Float = 3 / 4f): ByteSequence
	fun toPng (): ByteSequence

	fun copyResize (width: Int, height: Int): Image

	/**
	 * The empty companion gives a receiver for Image.Companion extensions.
	 */
	companion object

}
