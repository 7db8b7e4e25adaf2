/*
 * Presents a smaller logical canvas in which every unit maps to a scale-by-scale block on
 * sourceCanvas. Coordinates and sizes are multiplied by scale before each call is forwarded.
 */
package ic.graphics.canvas.upscale

import ic.graphics.canvas.Canvas
import ic.graphics.color.Color
import ic.graphics.color.mix.MixMode
import ic.graphics.image.Image

abstract class UpscaledCanvas : Canvas {
    
    
    protected abstract val scale: Int
    protected abstract val sourceCanvas: Canvas
    
    
    /**
     * Integer division drops the remainder. A 1000-pixel-wide source at scale 3 reports a width of
     * 333, leaving its last column unreachable.
     */
    override val width: Int get() = sourceCanvas.width / scale
    override val height: Int get() = sourceCanvas.height / scale
    
    override fun drawRect (x: Int, y: Int, width: Int, height: Int, color: Color, mixMode: MixMode) {
        sourceCanvas.drawRect(x * scale, y * scale, width * scale, height * scale, color, mixMode)
    }
    
    /**
     * One logical pixel becomes a square. For example, (2, 1) at scale 4 fills a 4x4 block
     * starting at (8, 4).
     */
    override fun drawPixel (x: Int, y: Int, color: Color, mixMode: MixMode) {
        sourceCanvas.drawRect(x * scale, y * scale, scale, scale, color, mixMode)
    }
    
    override fun drawImage (x: Int, y: Int, image: Image, width: Int, height: Int,
        opacity: Float, toUseAntialiasing: Boolean, mixMode: MixMode
    ) =
        sourceCanvas.drawImage(
            x * scale, y * scale,
            image,
            width * scale, height * scale,
            opacity,
            toUseAntialiasing,
            mixMode
        )
    
    
}
