/*
 * Paints a LinearGradientView as a plain Android view whose background is a linear gradient from
 * the start color to the end color along the given direction. Impl caches the last parameters and
 * rebuilds the background only when one of them changes.
 */
package ic.gui.adapters

import android.content.Context

import ic.android.ui.view.ext.setBackgroundLinearGradient
import ic.graphics.color.Color
import ic.gui.view.simple.gradient.LinearGradientView

class AndroidLinearGradientViewAdapter (override val androidContext: Context) :
    AndroidViewAdapter<LinearGradientView, AndroidLinearGradientViewAdapter.Impl>()
{

    override fun initAndroidView (view: LinearGradientView) = Impl(androidContext)

    override fun LinearGradientView.updateAndroidView (androidView: Impl) {
        androidView.setGradient(
            startColor = this.startColor,
            endColor = this.endColor,
            directionX = this.directionX,
            directionY = this.directionY
        )
    }

    class Impl (androidContext: Context) : android.view.View(androidContext) {

        /**
         * The colors start as null, so the first setGradient call never matches the cache and
         * always paints the background.
         */
        private var startColor: Color? = null
        private var endColor: Color? = null
        private var directionX: Float = 0f
        private var directionY: Float = 0f

        fun setGradient (startColor: Color, endColor: Color, directionX: Float, directionY: Float) {
            if (
                startColor != this.startColor ||
                endColor != this.endColor ||
                directionX != this.directionX ||
                directionY != this.directionY
            ) {
                this.startColor = startColor
                this.endColor = endColor
                this.directionX = directionX
                this.directionY = directionY
                // The colors are handed over as ARGB values, together with the raw direction
                // components.
                setBackgroundLinearGradient(startColor.argb, endColor.argb, directionX, directionY)
            }
        }

    }

}
