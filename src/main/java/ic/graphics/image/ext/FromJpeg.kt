/*
 * Decodes JPEG bytes through the graphics platform. The checked variant reports bad data as
 * UnableToParseException, while fromJpeg rethrows it as a plain RuntimeException.
 */
package ic.graphics.image.ext

import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.impl.graphicsPlatform
import ic.stream.sequence.ByteSequence

@Throws(UnableToParseException::class)
fun Image.Companion.fromJpegOrThrowUnableToParse(jpeg: ByteSequence) : Image =
    graphicsPlatform.parseImageFromJpegOrThrow(jpeg)

fun Image.Companion.fromJpeg(jpeg: ByteSequence) : Image = try {
    fromJpegOrThrowUnableToParse(jpeg)
} catch (e: UnableToParseException) {
    throw RuntimeException()
}
