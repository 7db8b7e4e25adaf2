/*
 * A plain Android view that turns raw touches into density-independent TouchEvents for its
 * touchHandler, and lets the handler's directive decide whether the gesture stays with it. Its
 * size comes only from exact measure specs, and the intrinsic minimum sizes use TouchableView's
 * defaults. An update action can be stored and later run on demand.
 */
package ic.gui.view.touch

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import ic.gui.align.center
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.ifaces.HasGlobalPositionScope
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

@Suppress("ViewConstructor")
@SuppressLint("ViewConstructor")
internal class AndroidTouchableView (context: Context) : View(context), TouchableView, AndroidView {

    override var touchHandler: TouchHandler = TouchHandler.DoNothing

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Other actions, such as secondary-pointer events, return false without reaching the
        // handler. Coordinates are screen positions truncated to whole pixels before dividing, so
        // a rawX of 300.7 becomes 300.
        val touchEvent = when (event.action) {
            MotionEvent.ACTION_DOWN -> TouchEvent.Down(
                x = event.rawX.toInt() / screenDensityFactor,
                y = event.rawY.toInt() / screenDensityFactor
            )
            MotionEvent.ACTION_MOVE -> TouchEvent.Move(
                x = event.rawX.toInt() / screenDensityFactor,
                y = event.rawY.toInt() / screenDensityFactor
            )
            MotionEvent.ACTION_UP -> TouchEvent.Up(
                x = event.rawX.toInt() / screenDensityFactor,
                y = event.rawY.toInt() / screenDensityFactor
            )
            // A cancelled gesture is reported as Up, so the handler sees it end the same way as a
            // finger lift.
            MotionEvent.ACTION_CANCEL -> TouchEvent.Up(
                x = event.rawX.toInt() / screenDensityFactor,
                y = event.rawY.toInt() / screenDensityFactor
            )
            else -> return false
        }
        // Capture and Watch return true to keep the gesture. Forget returns false, and a false on
        // ACTION_DOWN makes Android stop sending the rest of that gesture to this view.
        return when (touchHandler.onEvent(this as HasGlobalPositionScope, touchEvent)) {
            TouchDirective.Capture -> true
            TouchDirective.Forget -> false
            TouchDirective.Watch -> true
        }
    }

    /**
     * Layout hints start at zero size, centred alignment and weight 1.
     */
    override var widthDp = 0f

    override var heightDp = 0f

    override var horizontalAlign = center

    override var verticalAlign = center

    override var weight = 1f

    // Only an exact measure spec gives a size; anything else measures as zero.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, a width spec of EXACTLY 200 px measures 200 wide, while AT_MOST 200
        // measures 0.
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
     * Starts as DoNothingAction, so callUpdateAction does nothing until setUpdateAction is called.
     */
    private var onUpdateAction: Action = DoNothingAction

    override fun setUpdateAction(action: Action) {
        onUpdateAction = action
    }

    override fun callUpdateAction() {
        onUpdateAction()
    }

    /**
     * Both minimum sizes explicitly use TouchableView's implementation rather than another
     * supertype's.
     */
    override fun getIntrinsicMinWidthInPx(containerHeight: Int): Int =
        super<TouchableView>.getIntrinsicMinWidthInPx(containerHeight)

    override fun getIntrinsicMinHeightInPx(containerWidth: Int): Int =
        super<TouchableView>.getIntrinsicMinHeightInPx(containerWidth)

}
