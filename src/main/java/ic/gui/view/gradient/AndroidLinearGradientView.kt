/*
 * Paints a two-color linear gradient as the view's background and sizes itself only from exact
 * measure specs. The four gradient parameters live in private backing fields. Each single-property
 * setter changes one field and redraws through updateGradient. setGradient writes all four fields
 * first and redraws once, so a full change costs one background rebuild. The Color properties
 * convert to and from the ARGB Int properties, so both forms share the same state. Intrinsic
 * minimum sizes come from the LinearGradientView defaults, which are zero.
 */
package ic.gui.view.gradient

import android.content.Context

import ic.android.ui.view.ext.setBackgroundLinearGradient
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

@Suppress("LeakingThis")
class AndroidLinearGradientView (
    context: Context
): android.view.View(context), AndroidView, ic.gui.view.gradient.LinearGradientView {

    private var directionYField: Float = 0f

    private var onUpdateAction: Action = DoNothingAction

    override var widthDp: Float = 0f
    override var heightDp: Float = 0f

    override var weight: Float = 1f
    override var horizontalAlign: Float = center
    override var verticalAlign: Float = center

    /**
     * No gradient is applied at construction. The background is set only once a property setter or
     * setGradient runs.
     */
    private var startColorArgbField: Int = 0
    private var endColorArgbField: Int = 0
    /**
     * Together with directionYField, the direction vector starts as (1, 0) until changed.
     */
    private var directionXField: Float = 1f

    // Only exact sizes are taken, anything else measures as zero
    override fun onMeasure (widthSpec: Int, heightSpec: Int) {
        setMeasuredDimension(
            when (android.view.View.MeasureSpec.getMode(widthSpec)) {
                // AT_MOST and UNSPECIFIED both give 0. For example, a wrap_content width under a
                // 300 px parent measures 0 wide.
                android.view.View.MeasureSpec.AT_MOST -> 0
                android.view.View.MeasureSpec.EXACTLY -> android.view.View.MeasureSpec.getSize(widthSpec)
                else -> 0
            },
            when (android.view.View.MeasureSpec.getMode(heightSpec)) {
                android.view.View.MeasureSpec.AT_MOST -> 0
                android.view.View.MeasureSpec.EXACTLY -> android.view.View.MeasureSpec.getSize(heightSpec)
                else -> 0
            }
        )
    }

    override fun setUpdateAction (action: Action) {
        onUpdateAction = action
    }

    override fun callUpdateAction () {
        this.onUpdateAction.run()
    }

    /**
     * This is the only path by which the backing fields reach the drawn background, so every
     * setter must end by calling it.
     */
    private fun updateGradient () {
        setBackgroundLinearGradient(
            startColorArgb = startColorArgbField,
            endColorArgb = endColorArgbField,
            directionX = directionXField,
            directionY = directionYField
        )
    }

    override var startColorArgb: Int
        get() = startColorArgbField
        set(color) {
            startColorArgbField = color
            updateGradient()
        }

    /**
     * A read builds a new Color from the stored ARGB each time. A write goes through
     * startColorArgb, so it also redraws; endColor works the same way.
     */
    override var startColor: Color
        get() = Color(startColorArgb)
        set(color) {
            startColorArgb = color.argb
        }

    override var endColorArgb: Int
        get() = endColorArgbField
        set(color) {
            endColorArgbField = color
            updateGradient()
        }

    override var endColor: Color
        get() = Color(endColorArgb)
        set(color) {
            endColorArgb = color.argb
        }

    override var directionX: Float
        get() = directionXField
        set(value) {
            directionXField = value
            updateGradient()
        }

    override var directionY: Float
        get() = directionYField
        set(value) {
            directionYField = value
            updateGradient()
        }

    override fun setGradient (
        startColor: Int,
        endColor: Int,
        directionX: Float,
        directionY: Float
    ) {
        // The fields are written directly rather than through the properties, so the four changes
        // cause one redraw instead of four.
        this.startColorArgbField = startColor
        this.endColorArgbField = endColor
        this.directionXField = directionX
        this.directionYField = directionY
        updateGradient()
    }

    override fun setGradient (
        startColor: Color,
        endColor: Color,
        directionX: Float,
        directionY: Float
    ) {
        setGradient(startColor.argb, endColor.argb, directionX, directionY)
    }

    /**
     * Both size queries delegate to the interface defaults, which return 0 on each axis.
     */
    override fun getIntrinsicMinWidthInPx (containerHeight: Int): Int {
        return super<LinearGradientView>.getIntrinsicMinWidthInPx(containerHeight)
    }

    override fun getIntrinsicMinHeightInPx (containerWidth: Int): Int {
        return super<LinearGradientView>.getIntrinsicMinHeightInPx(containerWidth)
    }

}
