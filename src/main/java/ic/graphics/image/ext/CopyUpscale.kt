/*
 * Enlarges an image by an integer factor using nearest-neighbour sampling over a pixel snapshot.
 */
package ic.graphics.image.ext

import ic.graphics.image.Image
import ic.stream.sequence.ByteSequence

fun Image.copyUpscale(scalar: Int) : Image {

    // Reading from the copy keeps the result independent of later changes to the source.
    val copied = copy()

    return object : Image {

        override val width get() = copied.width * scalar

        override val height get() = copied.height * scalar

        override fun copyResize(width: Int, height: Int): Image {
            TODO("Not yet implemented")
        }

        // Each source pixel fills a scalar-by-scalar block, so with scalar 3, x values 0 to 2 all
        // read source column 0.
        override fun getPixelColor(x: Int, y: Int) = copied.getPixelColor(x / scalar, y / scalar)

        override fun toJpeg(quality: Float): ByteSequence {
            TODO("Not yet implemented")
        }

        override fun toPng(): ByteSequence {
            TODO("Not yet implemented")
        }
    }

}
