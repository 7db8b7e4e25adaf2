/*
 * Mirrors an ic ImageView onto an Android ImageView. On each update the adapter copies the image,
 * antialiasing, scale mode, tint and blur exclusion into Impl. Its setters act only when a value
 * actually changes: they swap the bitmap, rebuild the draw filter, map the scale type or apply the
 * tint. onDraw then applies the stored draw filter to this view's drawing alone and can skip
 * drawing into a blur canvas.
 */
package ic.gui.adapters

import android.content.Context
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter

import ic.android.ui.view.blur.BlurViewCanvas
import ic.android.ui.view.image.ext.clearImage
import ic.android.ui.view.image.ext.setTintColor
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.graphics.image.ext.asAndroidBitmap
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode

class AndroidImageViewAdapter (override val androidContext: Context) :
    AndroidViewAdapter<ImageView, AndroidImageViewAdapter.Impl>()
{

    override fun initAndroidView (view: ImageView) = Impl()

    override fun ImageView.updateAndroidView (androidView: Impl) {
        androidView.image = this.image
        androidView.toUseAntialiasing = this.toUseAntialiasing
        androidView.scaleMode = this.scaleMode
        androidView.tintColor = this.tint
        androidView.toExcludeFromBlur = this.toExcludeFromBlur
    }

    inner class Impl : android.widget.ImageView(androidContext) {

        private var drawFilter: DrawFilter? = null

        var toExcludeFromBlur = false

        var image: Image? = null

            /**
             * A null image, or one without an Android bitmap, clears the view; an image equal to
             * the current one is not set again.
             */
            set (newImage) {
                if (newImage != field) {
                    field = newImage
                    val androidBitmap = newImage?.asAndroidBitmap
                    if (androidBitmap == null) clearImage()
                    else setImageBitmap(androidBitmap)
                }
            }

        /**
         * Views marked toExcludeFromBlur draw nothing onto a BlurViewCanvas, so they stay out of
         * the blurred copy, and on any other canvas they draw normally. The canvas's own filter is
         * saved and restored, so this setting does not carry over to views drawn after this one.
         */
        override fun onDraw (canvas: Canvas) {
            if (!toExcludeFromBlur || (canvas !is BlurViewCanvas)) {
                val drawFilterBackup = canvas.drawFilter
                canvas.drawFilter = drawFilter
                super.onDraw(canvas)
                canvas.drawFilter = drawFilterBackup
            }
        }

        /**
         * A null filter means the canvas draws with no filter installed while this view is drawn.
         */
        var toUseAntialiasing = true

            set (newToUseAntialiasing) {
                if (newToUseAntialiasing != field) {
                    field = newToUseAntialiasing
                    // Without antialiasing, bitmap filtering is switched off
                    drawFilter = if (newToUseAntialiasing) null else PaintFlagsDrawFilter(
                        Paint.FILTER_BITMAP_FLAG,
                        0
                    )
                }
            }

        /**
         * Fit matches Android's default FIT_CENTER, so the starting value already agrees with the
         * widget.
         */
        var scaleMode: ScaleMode = ScaleMode.Fit

            set (newScaleMode) {
                if (newScaleMode != field) {
                    field = newScaleMode
                    scaleType = when (newScaleMode) {
                        ScaleMode.Crop -> android.widget.ImageView.ScaleType.CENTER_CROP
                        ScaleMode.Fit -> android.widget.ImageView.ScaleType.FIT_CENTER
                        ScaleMode.Stretch -> android.widget.ImageView.ScaleType.FIT_XY
                        ScaleMode.Center -> android.widget.ImageView.ScaleType.CENTER_INSIDE
                    }
                }
            }

        /**
         * Equal colors are skipped, and a null color is passed on to setTintColor as is.
         */
        var tintColor: Color? = null

            set (newTintColor) {
                if (newTintColor != field) {
                    field = newTintColor
                    setTintColor(newTintColor)
                }
            }

    }

}
