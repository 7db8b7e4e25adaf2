/*
 * An empty Android view that consumes every touch it receives, so touches landing on it are not
 * passed on to views beneath it. Its size comes only from exact measure specs. It stores an update
 * action to run on demand and takes its intrinsic minimum sizes from TouchScreeningView's
 * defaults.
 */
package ic.gui.view.touch.screening

import android.content.Context
import android.view.MotionEvent
import android.view.View
import ic.gui.align.center
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

internal class AndroidTouchScreeningView (context: Context) : View(context), AndroidView, TouchScreeningView {

    override var widthDp = 0f

    override var heightDp = 0f

    override var weight = 1f

    override var horizontalAlign = center

    override var verticalAlign = center

    // Only an exact measure spec gives a size; anything else measures as zero.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            when (MeasureSpec.getMode(widthMeasureSpec)) {
                MeasureSpec.AT_MOST -> 0
                MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
                else -> 0
            },
            when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.AT_MOST -> 0
                MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
                else -> 0
            }
        )
    }

    /**
     * Returning true for every action, including ACTION_DOWN, keeps the whole gesture at this
     * view.
     */
    override fun onTouchEvent(event: MotionEvent) = true

    /**
     * Starts as DoNothingAction, so callUpdateAction does nothing until setUpdateAction is called.
     */
    private var onUpdateAction: Action = DoNothingAction

    override fun setUpdateAction(action: Action) {
        onUpdateAction = action
    }

    override fun callUpdateAction() {
        onUpdateAction()
    }

    override fun getIntrinsicMinWidthInPx(containerHeight: Int): Int =
        super<TouchScreeningView>.getIntrinsicMinWidthInPx(containerHeight)

    override fun getIntrinsicMinHeightInPx(containerWidth: Int): Int =
        super<TouchScreeningView>.getIntrinsicMinHeightInPx(containerWidth)

}
