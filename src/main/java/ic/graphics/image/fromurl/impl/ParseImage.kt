/*
 * Decodes downloaded image bytes, choosing the decoder from the URL. A URL ending in ".gif" is
 * decoded only as GIF, and anything else, including a null URL, as PNG. A parse failure writes a
 * Warning tagged "Image.fromUrl" under the logger's mutex and rethrows the same
 * UnableToParseException.
 */
package ic.graphics.image.fromurl.impl

import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.image.ext.fromGifOrThrow
import ic.graphics.image.ext.fromPngOrThrow
import ic.ifaces.mutable.Mutable
import ic.stream.sequence.ByteSequence
import ic.util.log.LogLevel
import ic.util.log.globalLogger

@Throws(UnableToParseException::class)
internal fun parseImageOrThrowUnableToParse (
    imageFile: ByteSequence,
    urlString: String?
) : Image {

    // The suffix check is case-sensitive, so "a.GIF" goes to the PNG decoder. A failed GIF parse
    // gets no PNG attempt, because this catch rethrows.
    if (urlString != null && urlString.endsWith(".gif")) {
        try {
            return Image.fromGifOrThrow(imageFile)
        } catch (e: UnableToParseException) {

            val logger = globalLogger
            val level : LogLevel = LogLevel.Warning
            if (logger.isLogLevelEnabled(level)) {
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Image.fromUrl", "Unable to parse. url: $urlString")
                } finally {
                    mutex.release()
                }
            }

            throw e
        }
    }

    try {
        return Image.fromPngOrThrow(imageFile)
    } catch (e: UnableToParseException) {

        val logger = globalLogger
        val level : LogLevel = LogLevel.Warning
        if (logger.isLogLevelEnabled(level)) {
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "Image.fromUrl", "Unable to parse. url: $urlString")
            } finally {
                mutex.release()
            }
        }

        throw e
    }
}
