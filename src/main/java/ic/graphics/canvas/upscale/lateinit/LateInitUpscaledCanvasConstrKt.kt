/*
 * Creates a LateInitUpscaledCanvas with a fixed scale; sourceCanvas must be assigned later.
 */
package ic.graphics.canvas.upscale.lateinit

@Suppress("FunctionName")
fun LateInitUpscaledCanvas (scale: Int) = object : LateInitUpscaledCanvas() {
    override val scale get() = scale
}
