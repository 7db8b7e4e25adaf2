/*
 * Serves an image for a URL from a RAM cache keyed by both the URL and the resize mode. The block
 * passed to getOr downloads the file, parses it and resizes it. Because the key includes the
 * resize mode, the same URL loaded at two modes gives two separate entries.
 */
package ic.graphics.image.fromurl

import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.image.ext.copyResize
import ic.graphics.image.fromurl.impl.getImageFileFromServer
import ic.graphics.image.fromurl.impl.getImagesFromUrlRamCache
import ic.graphics.image.fromurl.impl.parseImageOrThrowUnableToParse
import ic.graphics.image.fromurl.impl.UrlAndResizeMode
import ic.graphics.util.ResizeMode
import ic.network.http.HttpException

/**
 * @throws [IoException]
 * @throws [HttpException]
 * @throws [UnableToParseException]
 */
internal fun getImageFromUrlCacheFirst (
    urlString: String,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs
) : Image = getImagesFromUrlRamCache().getOr(
    UrlAndResizeMode(urlString, resizeMode)
) {
    // IoException, HttpException and UnableToParseException raised by the download or the parse
    // escape to the caller.
    parseImageOrThrowUnableToParse(getImageFileFromServer(urlString), urlString).copyResize(resizeMode)
}
