/*
 * A FrameLayout whose child drawing is replaced by drawManually when a subclass turns
 * isManualDrawEnabled on. In that mode invalidate is passed down to every child, and the view
 * keeps transient state while attached.
 */
package ic.android.ui.view.manualdraw

import android.content.Context
import android.graphics.Canvas
import android.widget.FrameLayout

abstract class ManualDrawFrameLayout(context: Context) : FrameLayout(context) {

    protected abstract val isManualDrawEnabled: Boolean


    /**
     * Children are invalidated too, so a manual draw works on freshly redrawn children.
     */
    override fun invalidate() {
        super.invalidate()
        if (isManualDrawEnabled) {
            for (childIndex in 0 until childCount) getChildAt(childIndex).invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isManualDrawEnabled) {
            setHasTransientState(true)
        }
    }

    override fun onDetachedFromWindow() {
        if (isManualDrawEnabled) {
            setHasTransientState(false)
        }
        super.onDetachedFromWindow()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (isManualDrawEnabled) drawManually(canvas) else super.dispatchDraw(canvas)
    }

    /**
     * By default this falls back to the normal child drawing.
     */
    protected open fun drawManually(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }
}
