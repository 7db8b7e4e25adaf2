/*
 * Decodes GIF bytes through the graphics platform. Parse failures either pass on as the checked
 * UnableToParseException or become the unchecked UnableToParseException.Runtime.
 */
package ic.graphics.image.ext

import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.impl.graphicsPlatform
import ic.stream.sequence.ByteSequence
import java.io.IOException

@Throws(UnableToParseException::class, IOException::class)
fun Image.Companion.fromGifOrThrow(gif: ByteSequence) : Image = graphicsPlatform.parseImageFromGifOrThrow(gif)

@Throws(IOException::class)
fun Image.Companion.fromGif(gif: ByteSequence) : Image = try {
    fromGifOrThrow(gif)
} catch (e: UnableToParseException) {
    throw UnableToParseException.Runtime()
}
