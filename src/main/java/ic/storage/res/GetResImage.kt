/*
 * Loads images by name from platform resources through a RamCache lookup. The throwing, unchecked
 * and nullable variants all go through getResImageOrThrow and differ only in how a missing image
 * is reported.
 */
package ic.storage.res

import ic.base.throwables.NotExistsException
import ic.graphics.image.Image
import ic.graphics.impl.graphicsPlatform
import ic.util.cache.RamCache

private val cache = RamCache<String, Image>()



@Throws(NotExistsException::class)
fun getResImageOrThrow (name: String): Image {
    return cache.getOr(name) { graphicsPlatform.resources.getImageOrThrow(name) }
}



fun getResImage (name: String): Image {
    return try {
        getResImageOrThrow(name = name)
    } catch (e: NotExistsException) {
        throw RuntimeException("name: $name")
    }
}



fun getResImageOrNull (name: String): Image? {
    return try {
        getResImageOrThrow(name = name)
    } catch (e: NotExistsException) {
        null
    }
}
