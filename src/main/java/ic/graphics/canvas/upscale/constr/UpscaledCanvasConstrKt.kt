/*
 * Builds an UpscaledCanvas whose getters return the source canvas and scale given at construction.
 */
package ic.graphics.canvas.upscale.constr

import ic.graphics.canvas.Canvas
import ic.graphics.canvas.upscale.UpscaledCanvas

@Suppress("FunctionName")
fun UpscaledCanvas (sourceCanvas: Canvas, scale: Int) = object : UpscaledCanvas() {
    override val sourceCanvas get() =sourceCanvas
    override val scale get() = scale
}
