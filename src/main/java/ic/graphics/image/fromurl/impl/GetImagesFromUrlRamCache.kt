package ic.graphics.image.fromurl.impl

import ic.graphics.image.Image
import ic.util.cache.RamCache

private val imagesFromUrlRamCache = RamCache<UrlAndResizeMode, Image>()

/**
 * The one in-memory cache of images loaded from URLs, shared by every caller.
 */
internal fun getImagesFromUrlRamCache() : RamCache<UrlAndResizeMode, Image> = imagesFromUrlRamCache
