/*
 * Decodes PNG bytes through the graphics platform. fromPngOrThrow passes UnableToParseException
 * on, and fromPng replaces it with a plain RuntimeException.
 */
package ic.graphics.image.ext

import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.impl.graphicsPlatform
import ic.stream.sequence.ByteSequence

@Throws(UnableToParseException::class)
fun Image.Companion.fromPngOrThrow(png: ByteSequence) : Image = graphicsPlatform.parseImageFromPngOrThrow(png)

fun Image.Companion.fromPng(png: ByteSequence) : Image = try {
    fromPngOrThrow(png)
} catch (e: UnableToParseException) {
    throw RuntimeException()
}
