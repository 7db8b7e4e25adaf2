/*
 * Implements Canvas by drawing onto an Android canvas supplied by a subclass. Rectangles and
 * points are filled with one reused Paint. drawImage passes Android bitmaps straight to
 * drawBitmap, stretching them into the requested rectangle. Any other image goes to the
 * pixel-by-pixel default in Canvas.
 */
package ic.graphics.canvas

import android.graphics.Rect
import ic.graphics.color.Color
import ic.graphics.color.ColorArgb
import ic.graphics.color.mix.MixMode
import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap

abstract class AndroidCanvas : Canvas {
    
    
    protected abstract val androidCanvas: android.graphics.Canvas
    
    
    override val width: Int
        get() = androidCanvas.width
    
    override val height: Int
        get() = androidCanvas.height
    
    /**
     * Shared by every draw call. Each call sets the color and alpha it needs before drawing, so
     * only isFilterBitmap carries over from earlier calls.
     */
    private val paint = android.graphics.Paint().apply {
        style = android.graphics.Paint.Style.FILL
    }
    
    /**
     * Reused destination rectangle for drawBitmap, rewritten on every bitmap draw.
     */
    private val rect = Rect()
    
    override fun drawPixel (x: Int, y: Int, color: Color, mixMode: MixMode) {
        paint.color = color.argb
        // Applies the color's own alpha byte; mixMode is not used
        // here.
        paint.alpha = android.graphics.Color.alpha(color.argb)
        androidCanvas.drawPoint(
            x.toFloat(), y.toFloat(),
            paint
        )
    }
    
    /**
     * The right and bottom edges are x + width and y + height, so a 3 by 2 rect at (1, 1) spans
     * (1, 1) to (4, 3). mixMode is ignored.
     */
    override fun drawRect (x: Int, y: Int, width: Int, height: Int, color: Color, mixMode: MixMode) {
        paint.color = color.argb
        paint.alpha = android.graphics.Color.alpha(color.argb)
        androidCanvas.drawRect(
            x.toFloat(),
            y.toFloat(),
            (x + width).toFloat(),
            (y + height).toFloat(),
            paint
        )
    }
    
    override fun drawImage (x: Int, y: Int, image: Image, width: Int, height: Int,
        opacity: Float, toUseAntialiasing: Boolean, mixMode: MixMode
    ) {
        androidCanvas.drawFilter = null
        if (image is ImageFromAndroidBitmap) {
            // Opaque white, so only the alpha set below changes the bitmap. For example, opacity
            // 0.5 gives (0.5 * 255).toInt() = 127.
            paint.color = ColorArgb(0xFFFFFFFF)
            paint.isFilterBitmap = toUseAntialiasing
            paint.alpha = (opacity * 255).toInt()
            rect.left = x
            rect.top = y
            rect.right = x + width
            rect.bottom = y + height
            androidCanvas.drawBitmap(image.androidBitmap, null, rect, paint)
        } else {
            super.drawImage(x, y, image, width, height, opacity, toUseAntialiasing, mixMode)
        }
    }
    
    
}
