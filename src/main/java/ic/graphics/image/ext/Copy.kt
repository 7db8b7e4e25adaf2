/*
 * Snapshots an image into a row-major ARGB pixel array, so index 9 of a width-4 image holds pixel
 * (1, 2).
 */
package ic.graphics.image.ext

import ic.graphics.image.Image
import ic.graphics.image.ImageFromArgbPixelsArray

fun Image.copy(): Image {
    val pixels = IntArray(width * height) { pixelIndex ->
        getPixelColor(x = pixelIndex % width, y = pixelIndex / width).argb
    }
    return ImageFromArgbPixelsArray(width, height, pixels)
}
