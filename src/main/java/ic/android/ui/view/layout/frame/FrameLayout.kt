/*
 * A frame layout that, when isTouchable is set, sends touch events through one handler built from
 * high-priority, intrinsic and low-priority handlers instead of the standard dispatch. The
 * constructor builds that handler from lambdas that read the three properties on each call, so
 * assigning new handlers later still takes effect. It then reads isTouchable from the XML
 * attributes.
 */
package ic.android.ui.view.layout.frame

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

@Suppress("LeakingThis")
@Deprecated(message = "Do not use")
open class FrameLayout : android.widget.FrameLayout, Touchable {

    @JvmOverloads
    constructor(
        context : Context,
        attrs   : AttributeSet? = null,
        defStyle: Int = 0
    ) : super(
        context,
        attrs,
        defStyle
    ) {
        touchHandler = createViewGroupTouchHandler(
            getHighPriorityTouchHandler = { highPriorityTouchHandler },
            getIntrinsicTouchHandler    = { intrinsicTouchHandler },
            getLowPriorityTouchHandler  = { lowPriorityTouchHandler }
        )
        attrs?.let { context.obtainStyledAttributes(it, R.styleable.FrameLayout) }?.run {

            // Defaults to false when the attribute is absent; this runs after the property
            // initializers, so the XML value wins.
            isTouchable = getBoolean(R.styleable.FrameLayout_isTouchable, false)

            // The styled attributes are released once the single value has been read.
            recycle()
        }
    }

    var highPriorityTouchHandler : TouchHandler = TouchHandler.AlwaysForget
    open val intrinsicTouchHandler: TouchHandler get() = TouchHandler.AlwaysForget
    final override val touchHandler     : TouchHandler

    var lowPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

    var isTouchable: Boolean = false

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean =
        if (isTouchable) with(receiver = touchHandler) {
            // Reports the event as consumed unless the handler answers Forget; when
            // isViewTouchable is false, the standard dispatch runs instead.
            if (isViewTouchable) handleTouchEvent(motionEvent) != TouchDirective.Forget
            else super.dispatchTouchEvent(motionEvent)
        } else super.dispatchTouchEvent(motionEvent)

}
