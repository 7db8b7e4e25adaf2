/*
 * Returns a resource image resized from the density it was drawn for to the current screen
 * density, cached per pair of name and native density.
 */
package ic.storage.res

import ic.base.throwables.NotExistsException
import ic.graphics.image.Image
import ic.gui.dim.dp.screenDensityFactor
import ic.util.cache.RamCache

private data class Key (

        val name: String,
        val nativeDensity: Float

)



private val cache = RamCache<Key, Image>()



fun getResImage (

        name: String,
        nativeDensityFactor: Float

): Image {

    return cache.getOr(key = Key(name, nativeDensityFactor)) {

        val image = try {
            getResImageOrThrow(name)
        } catch (e: NotExistsException) {
            throw RuntimeException("name: $name")
        }

        // For example, an image drawn for density 2 shown at density 3 has scale 1.5, so a 100 by
        // 40 image becomes 150 by 60; the scaled sizes are truncated toward zero.
        val scale = screenDensityFactor / nativeDensityFactor

        image.copyResize(

                width = (
                        image.width * scale
                ).toInt(),

                height = (
                        image.height * scale
                ).toInt()
        )
    }
}
