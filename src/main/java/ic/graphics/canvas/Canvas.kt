/*
 * Defines a drawable surface whose only required drawing operation is drawPixel. drawRect and
 * drawImage default to loops of drawPixel calls, which implementers can override with faster
 * paths.
 */
package ic.graphics.canvas

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.ToOverride
import ic.graphics.color.Color
import ic.graphics.color.mix.MixMode
import ic.graphics.color.mix.NormalMixMode
import ic.graphics.image.Image

interface Canvas {
    
    
    val width: Int
    val height: Int
    
    
    fun drawPixel (x: Int, y: Int, color: Color, mixMode: MixMode = NormalMixMode)
    
    
    /**
     * Visits rows, then columns. A zero or negative width or height draws nothing, because repeat
     * then runs no iterations.
     */
    @ToOverride  fun drawRect (
        
        x: Int, y: Int,
        width: Int, height: Int,
        color: Color,
        mixMode: MixMode = NormalMixMode
        
    ) =
        repeat(height) { dy ->
            repeat(width) { dx ->
                drawPixel(x + dx, y + dy, color, mixMode)
            }
        }
    
    
    @ToOverride  fun drawImage (
        
        x: Int, y: Int,
        image: Image,
        width: Int = image.width,
        height: Int = image.height,
        opacity: Float = 1f,
        toUseAntialiasing: Boolean = false,
        mixMode: MixMode = NormalMixMode
        
    ) {
        
        // Size checks are skipped in the production tier
        if (tier != Tier.Production && width != image.width) throw AssertionError(null)
        if (tier != Tier.Production && height != image.height) throw AssertionError(null)
        
        // Iterates over the image's own size, so width and height act only as checks and the image
        // is never scaled here. opacity and toUseAntialiasing are ignored. For example, a 3x2
        // image at (10, 5) fills x 10..12 and y 5..6.
        repeat(image.height) { dy ->
            repeat(image.width) { dx ->
                drawPixel(
                    
                    x = x + dx,
                    y = y + dy,
                    color = image.getPixelColor(dx, dy),
                    mixMode = mixMode
                    
                )
            }
        }
        
    }
    
    
}
