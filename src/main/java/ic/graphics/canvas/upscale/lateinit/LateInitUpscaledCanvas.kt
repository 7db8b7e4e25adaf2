/*
 * Lets sourceCanvas be assigned after construction. Using the canvas before that throws
 * UninitializedPropertyAccessException.
 */
package ic.graphics.canvas.upscale.lateinit

import ic.graphics.canvas.Canvas
import ic.graphics.canvas.upscale.UpscaledCanvas

abstract class LateInitUpscaledCanvas : UpscaledCanvas() {
    
    
    public override lateinit var sourceCanvas: Canvas
    
    
}
