/*
 * Extends the platform RelativeLayout so that, when the isTouchable XML attribute is set, touches
 * go through a TouchHandler built from three handlers: a high-priority one, an intrinsic one and a
 * low-priority one. That composite handler is built once, on first access, and cached. The two
 * mutable handlers start as TouchHandler.AlwaysForget, and subclasses may override the intrinsic
 * one.
 */
package ic.android.ui.view.layout.relative

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.ext.handleTouchEvent
import ic.android.ui.touch.view.isViewTouchable
import ic.android.ui.touch.viewgroup.createViewGroupTouchHandler
import ic.gui.R
import ic.gui.touch.Touchable

@Deprecated(message = "Do not use")
open class RelativeLayout : android.widget.RelativeLayout, Touchable {


    var highPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

    var lowPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget


    open val intrinsicTouchHandler: TouchHandler get() = TouchHandler.AlwaysForget


    private var touchHandlerField: TouchHandler? = null

    /**
     * The lambdas read the properties each time they are called, so reassigning either priority
     * handler after the composite exists still takes effect.
     */
    override val touchHandler: TouchHandler get() {

        if (touchHandlerField == null) {
            touchHandlerField = createViewGroupTouchHandler(
                getHighPriorityTouchHandler = { highPriorityTouchHandler },
                getIntrinsicTouchHandler = { intrinsicTouchHandler },
                getLowPriorityTouchHandler = { lowPriorityTouchHandler }
            )
        }

        return touchHandlerField!!
    }


    /**
     * This is read only from the isTouchable XML attribute, and only when attributes are supplied;
     * otherwise it stays false and touches follow the platform's normal dispatch.
     */
    var isTouchable = false

    @JvmOverloads
    constructor(
        context: Context,
        attributes: AttributeSet? = null,
        defStyleAttr: Int = 0
    ): super(context, attributes, defStyleAttr) {
        if (attributes != null) context.obtainStyledAttributes(
            attributes,
            R.styleable.RelativeLayout
        ).apply {
            isTouchable = getBoolean(R.styleable.RelativeLayout_isTouchable, false)
        }.recycle()
    }


    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (isTouchable) {
            val touchHandler = this.touchHandler
            if (this.isViewTouchable) {
                // The event counts as consumed unless the handler answers Forget, and super
                // dispatch is skipped on this path.
                return touchHandler.handleTouchEvent(motionEvent) != TouchDirective.Forget
            }
            return super.dispatchTouchEvent(motionEvent)
        } else return super.dispatchTouchEvent(motionEvent)
    }


}
