/*
 * Declares the platform hooks for decoding JPEG, PNG and GIF bytes into Image, and for reaching
 * graphics resources.
 */
package ic.graphics.impl

import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.storage.res.impl.GraphicsResources
import ic.stream.sequence.ByteSequence

interface GraphicsPlatform {

	fun parseImageFromJpegOrThrow(jpeg: ByteSequence): Image
	fun parseImageFromPngOrThrow(png: ByteSequence): Image
	fun parseImageFromGifOrThrow(gif: ByteSequence): Image

	val resources: GraphicsResources

}
