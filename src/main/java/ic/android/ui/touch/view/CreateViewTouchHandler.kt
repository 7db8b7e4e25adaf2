package ic.android.ui.touch.view

import android.graphics.Rect
import android.view.View
import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.group.GroupTouchHandler

/**
 * The handler of a single view: a gesture that goes down outside the view is forgotten; inside it
 * goes to the high priority, the intrinsic and the low priority handlers, in that order. The
 * lambdas are read on every event.
 */
fun createViewTouchHandler (
	view: View,
	getHighPriorityTouchHandler: () -> TouchHandler,
	getIntrinsicTouchHandler: () -> TouchHandler,
	getLowPriorityTouchHandler: () -> TouchHandler,
	isTouchableAsFlatSubgroup: () -> Boolean
) : TouchHandler {
	val group = object : GroupTouchHandler() {
		override val viewTag: String? get() = view.tag as? String
		override val isFlatSubgroup: Boolean get() = isTouchableAsFlatSubgroup()
		override val children get() = ic.struct.list.List(
			getHighPriorityTouchHandler(), getIntrinsicTouchHandler(), getLowPriorityTouchHandler()
		)
	}
	return object : TouchHandler {
		override fun handleTouchEvent (touchEvent: TouchEvent) : TouchDirective {
			if (touchEvent is TouchEvent.Down) {
				val rect = Rect()
				if (!view.getGlobalVisibleRect(rect)) return TouchDirective.Forget
				val position = touchEvent.globalPositionPx
				if (!rect.contains(position.x, position.y)) return TouchDirective.Forget
			}
			return group.handleTouchEvent(touchEvent)
		}
	}
}
