/*
 * Keeps a width×height raster as packed ARGB ints in one row-major array. Drawing goes through
 * drawPixel, which either overwrites a pixel or blends the stored value with the new color through
 * the mix mode. Reading returns the stored value either as a raw int or wrapped in Color.
 */
package ic.graphics.canvas

import ic.graphics.color.Color
import ic.graphics.color.mix.MixMode
import ic.graphics.color.mix.ReplaceMixMode
import ic.graphics.image.Image
import ic.stream.sequence.ByteSequence

class ImageCanvas (
    override val width: Int,
    override val height: Int
): Image, Canvas {

    /**
     * One int per pixel in row-major order; Kotlin fills a new IntArray with zeros, so every pixel
     * starts as 0.
     */
    private val pixelsArgbArray = IntArray((width * height).toInt())

    /**
     * Row-major offset; with width 4, pixel (1, 2) maps to 2 * 4 + 1 = 9.
     */
    private fun getPixelIndexInArray(x: Int, y: Int) = y * width + x

    override fun drawPixel(x: Int, y: Int, color: Color, mixMode: MixMode) {
        // Writes outside the canvas are dropped silently, so shapes may extend past the edges.
        if (x < 0 || x >= width || y < 0 || y >= height) return
        val index = getPixelIndexInArray(x, y)
        // Replace skips reading the old pixel and stores the new color as it is.
        if (mixMode == ReplaceMixMode) {
            pixelsArgbArray[index.toInt()] = color.argb
        } else {
            val argb = pixelsArgbArray[index.toInt()]
            // The stored pixel is passed to mix first and the incoming color second.
            pixelsArgbArray[index.toInt()] = mixMode.mix(Color(argb), color).argb
        }
    }

    /**
     * Same steps as the Color overload, but the color arrives as a packed ARGB int and is wrapped
     * in Color only when blending.
     */
    fun drawPixel(x: Int, y: Int, color: Int, mixMode: MixMode) {
        if (x < 0 || x >= width || y < 0 || y >= height) return
        val index = getPixelIndexInArray(x, y)
        if (mixMode == ReplaceMixMode) {
            pixelsArgbArray[index.toInt()] = color
        } else {
            val argb = pixelsArgbArray[index.toInt()]
            pixelsArgbArray[index.toInt()] = mixMode.mix(Color(argb), Color(color)).argb
        }
    }

    /**
     * This reader has no bounds check; an index outside the array throws.
     */
    fun getPixelColorArgb(x: Int, y: Int) = pixelsArgbArray[(y * width + x).toInt()]

    override fun getPixelColor(x: Int, y: Int) = Color(getPixelColorArgb(x, y))

    override fun toJpeg(quality: Float): ByteSequence {
        TODO("Not yet implemented")
    }

    override fun toPng(): ByteSequence {
        TODO("Not yet implemented")
    }

    override fun copyResize(width: Int, height: Int): Image {
        TODO("Not yet implemented")
    }

}
