/*
 * Draws an animated shimmer: a diagonal gradient of 16 stops, all in the tint color, with alpha
 * following a sine wave that travels along the stops once every 2048 ms. update() rebuilds the
 * stop colors from the current clock time and reapplies the corner radius. It runs at
 * construction, on every tint change, and on each frame of a forever animation that starts when
 * the view is attached to a window. Detaching cancels that animation, so frames run only while
 * attached.
 */
package ic.android.ui.view.shimmer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import ic.graphics.color.Color
import ic.graphics.color.ext.alpha
import ic.graphics.color.ext.blue
import ic.graphics.color.ext.green
import ic.graphics.color.ext.red
import ic.gui.R
import ic.gui.anim.ForeverAnimationCallback
import ic.gui.anim.runner.getGlobalAnimationRunner
import ic.ifaces.cancelable.Cancelable
import ic.system.funs.getCurrentEpochTimeMs
import kotlin.math.sin

class ShimmerView @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : View(

    context,
    attrs,
    defStyleAttr

) {

    /**
     * Holds the running forever animation; it is null while detached.
     */
    private var animationTask: Cancelable? = null


    val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(0, 0))


    /**
     * Filled in place on every update and handed to the drawable as its stop colors.
     */
    private val colorsArgb = IntArray(16) { 0 }


    private val periodMs = 2048L


    private var tintColorField: Color = Color.gray

    var tintColor: Color
        get() {
            return tintColorField
        }
        set(value) {
            tintColorField = value
            // Repaints at once, so the new tint shows even while no animation is running.
            update()
        }


    var tintColorArgb: Int
        get() {
            return tintColor.argb
        }
        set(value) {
            tintColor = Color(value)
        }


    private var cornersRadiusPxField: Float = 0f

    private fun update() {

        background = gradientDrawable

        val d = getCurrentEpochTimeMs().toDouble()

        val periodMsDouble = periodMs.toDouble()

        // Phase of the current period, in 0..1
        val p = if (periodMsDouble == 0.0) 0.0 else (d % periodMsDouble) / periodMsDouble

        for (i in colorsArgb.indices) {

            val lastIndex = (colorsArgb.size - 1).toDouble()

            // Gives the stop's position in 0..1; for example, stop 3 of 16 gives 3 / 15 = 0.2.
            val position = if (lastIndex == 0.0) 0.0 else i / lastIndex

            // Subtracting the phase makes the wave move along the stops as time passes, and one
            // full sine cycle spans the whole gradient.
            val g = sin(
                x = (- p + position) * (2 * Math.PI)
            ).toFloat()

            // Maps the sine wave from -1..1 to an alpha factor in 0..1
            val a = (g + 1f) / 2f

            colorsArgb[i] = Color(
                red = tintColor.red,
                green = tintColor.green,
                blue = tintColor.blue,
                alpha = tintColor.alpha * a
            ).argb

        }

        gradientDrawable.setColors(colorsArgb)
        gradientDrawable.cornerRadius = cornersRadiusPxField
    }

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.ShimmerView).run {
                // When the attribute is missing, this falls back to the current tint, gray by
                // default. It writes the field directly because update() runs just below.
                tintColorField = Color(getColor(R.styleable.ShimmerView_tintColor, tintColorArgb))
                cornersRadiusPxField = getDimension(R.styleable.ShimmerView_cornersRadius, cornersRadiusPxField)
                recycle()
            }
        }
        update()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels any earlier animation so that repeated attaches never leave two running.
        animationTask?.cancel()
        animationTask = getGlobalAnimationRunner().animateForever(
            notify = true,
            callback = object : ForeverAnimationCallback {
                override fun onFrame() {
                    update()
                }
                override fun onBreak() {}
                override fun onCancel() {}
                override fun onStop() {}
            }
        )
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animationTask?.cancel()
        animationTask = null
    }

}
