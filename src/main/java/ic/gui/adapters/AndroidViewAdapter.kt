/*
 * Bridges abstract GUI views onto Android views. Subclasses create and refresh the Android view,
 * and this base applies the shared geometry: it converts dp positions and sizes to pixels
 * (infinities become Int extremes), applies rotation, elevation, opacity and top-left-anchored
 * scale, and measures the Android view to report intrinsic sizes back in dp. The layout side calls
 * these steps in order: initImpl once, then updateImplSelf, updateImplSize and
 * updateImplLocalPosition on each update. Intrinsic size queries measure the view on demand, so
 * they reflect whatever the last updateAndroidView set.
 */
package ic.gui.adapters

import android.content.Context
import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.FrameLayout
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.View
import ic.gui.view.ext.width
import ic.ifaces.mutable.Mutable
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import kotlin.math.roundToInt

abstract class AndroidViewAdapter<
    V : View,
    AndroidView : android.view.View
> : ViewAdapter<V, AndroidView> {


    // Context used to construct Android views; each concrete adapter supplies it.
    protected abstract val androidContext: Context


    protected abstract fun initAndroidView(view: V): AndroidView


    // Called at the end of updateImplSelf, after the shared rotation, elevation and debug color
    // are set, so subclass settings win over them.
    protected abstract fun V.updateAndroidView(androidView: AndroidView)


    override fun updateImplLocalPosition(
        icView: V,
        impl: AndroidView,
        localX: Float,
        localY: Float,
        opacity: Float,
        scaleX: Float,
        scaleY: Float
    ) {

        // Offsets are in dp and are converted to whole pixels, for example 10.4 dp at density 2
        // becomes 20.8 and rounds to 21 px; infinite offsets map to the Int extremes instead of
        // rounding.
        impl.translationX = (
            if (
                localX == Float.NEGATIVE_INFINITY
            ) {
                Int.MIN_VALUE
            } else if (
                localX == Float.POSITIVE_INFINITY
            ) {
                Int.MAX_VALUE
            } else {
                ( localX * screenDensityFactor ).roundToInt()
            }
        ).toFloat()

        impl.translationY = (
            if (
                localY == Float.NEGATIVE_INFINITY
            ) {
                Int.MIN_VALUE
            } else if (
                localY == Float.POSITIVE_INFINITY
            ) {
                Int.MAX_VALUE
            } else {
                ( localY * screenDensityFactor ).roundToInt()
            }
        ).toFloat()

        impl.alpha = opacity
        // A zero pivot makes scaling grow from the top-left corner, matching how the local
        // position is measured.
        impl.pivotX = 0f
        impl.pivotY = 0f
        impl.scaleX = scaleX
        impl.scaleY = scaleY

        // Views that draw themselves must be redrawn after a transform change, so they are
        // invalidated.
        if ( icView.isManualDrawEnabled ) impl.invalidate()
    }


    override fun updateImplSize(
        icView: V,
        impl: AndroidView,
        width: Float,
        height: Float
    ) {

        // Reuses the existing layout params when present and assigns them back so Android picks up
        // the new size; a view without params gets fresh FrameLayout params.
        impl.layoutParams = impl.layoutParams?.apply {

            this.width = if (
                width == Float.NEGATIVE_INFINITY
            ) {
                Int.MIN_VALUE
            } else if (
                width == Float.POSITIVE_INFINITY
            ) {
                Int.MAX_VALUE
            } else {
                ( width * screenDensityFactor ).roundToInt()
            }

            this.height = if (
                height == Float.NEGATIVE_INFINITY
            ) {
                Int.MIN_VALUE
            } else if (
                height == Float.POSITIVE_INFINITY
            ) {
                Int.MAX_VALUE
            } else {
                ( height * screenDensityFactor ).roundToInt()
            }

        } ?: FrameLayout.LayoutParams(
            if (
                width == Float.NEGATIVE_INFINITY
            ) {
                Int.MIN_VALUE
            } else if (
                width == Float.POSITIVE_INFINITY
            ) {
                Int.MAX_VALUE
            } else {
                ( width * screenDensityFactor ).roundToInt()
            },
            if (
                height == Float.NEGATIVE_INFINITY
            ) {
                Int.MIN_VALUE
            } else if (
                height == Float.POSITIVE_INFINITY
            ) {
                Int.MAX_VALUE
            } else {
                ( height * screenDensityFactor ).roundToInt()
            }
        )
    }


    // Creation is fixed here so every adapter builds its view through initAndroidView.
    final override fun V.initImpl() = initAndroidView(this)


    final override fun updateImplSelf(
        icView: V,
        impl: AndroidView
    ) {
        impl.rotation = icView.rotationDeg
        impl.elevation = icView.z.toFloat()

        // A debug color, when set, paints the whole background to make the view's bounds visible.
        icView.debugColor?.let { impl.setBackgroundColor(it.argb) }

        icView.updateAndroidView(impl)
    }


    override fun getIntrinsicMinWidth(
        view: V,
        impl: AndroidView
    ) : Float {

        // Both axes are unconstrained, so the result is the width the content wants with no
        // wrapping limit.
        impl.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        // One pixel is added before converting, for example 99 px at density 2 gives 50 dp, so
        // rounding the dp back to pixels never falls short of the content width.
        val measuredWidthDp = (impl.measuredWidth + 1) / screenDensityFactor

        // Logging happens only for views with a debug name and only when debug level is enabled.
        view.debugName?.let { debugName ->
            val logger = globalLogger
            if (logger.isLogLevelEnabled(LogLevel.Debug)) {
                val message = if (impl is EditText) {
                    "$debugName impl.measuredWidth: $measuredWidthDp text: ${impl.text}"
                } else {
                    "$debugName impl.measuredWidth: $measuredWidthDp"
                }
                // The logger's own mutex is held around the write so messages from different
                // threads do not interleave.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(LogLevel.Debug, "gui", message)
                } finally {
                    mutex.release()
                }
            }
        }

        return measuredWidthDp
    }


    override fun getIntrinsicMinHeight(
        view: V,
        impl: AndroidView
    ) : Float {

        // Width is fixed exactly to the view's current width in pixels so the content wraps as it
        // will on screen; height stays unconstrained.
        impl.measure(
            MeasureSpec.makeMeasureSpec(
                if (
                    view.width == Float.NEGATIVE_INFINITY
                ) {
                    Int.MIN_VALUE
                } else if (
                    view.width == Float.POSITIVE_INFINITY
                ) {
                    Int.MAX_VALUE
                } else {
                    ( view.width * screenDensityFactor ).roundToInt()
                },
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        // Unlike the width, no extra pixel is added here.
        val measuredHeightDp = impl.measuredHeight / screenDensityFactor

        view.debugName?.let { debugName ->
            val logger = globalLogger
            if (logger.isLogLevelEnabled(LogLevel.Debug)) {
                val message = if (impl is EditText) {
                    "$debugName impl.measuredHeight: $measuredHeightDp text: ${impl.text}"
                } else {
                    "$debugName impl.measuredHeight: $measuredHeightDp"
                }
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(LogLevel.Debug, "gui", message)
                } finally {
                    mutex.release()
                }
            }
        }

        return measuredHeightDp
    }


}
