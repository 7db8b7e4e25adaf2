/*
 * Blocks touch input at this view: every event is reported as consumed, a debug log entry is
 * written for each one, and the view declares TouchHandler.AlwaysScreen as its own touch handler.
 */
package ic.android.ui.view.screening

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import ic.android.ui.touch.TouchHandler
import ic.android.ui.view.View
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * Consumes every touch event, performing a click when the touch is released.
 * */
class ScreeningView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr){


    override fun dispatchTouchEvent(motionEvent: MotionEvent) =
        true.also {
            val logger = globalLogger
            val level: LogLevel = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                // The log call runs while holding the logger's mutex, which is released in finally
                // even if logging throws; globalLogger must implement Mutable for this cast.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "ScreeningView", "dispatchTouchEvent")
                } finally {
                    mutex.release()
                }
            }
                // Down, move and cancel events still return true, just without a click.
                if (motionEvent.action == MotionEvent.ACTION_UP)
                    performClick()
        }


    override val intrinsicTouchHandler get() = TouchHandler.AlwaysScreen


    override val isTouchableAsFlatSubgroup get() = true


}
