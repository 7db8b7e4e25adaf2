package ic.android.ui.touch.viewgroup

import android.view.ViewGroup
import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.group.GroupTouchHandler
import ic.android.ui.touch.view.isViewTouchable
import ic.gui.touch.Touchable
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * The handler of a view group: the high priority handler, then the handlers of the touchable
 * children (the topmost child first), then the intrinsic and the low priority handlers. The lambdas
 * and the children are read on every event.
 */
fun ViewGroup.createViewGroupTouchHandler (
	getHighPriorityTouchHandler: () -> TouchHandler,
	getIntrinsicTouchHandler: () -> TouchHandler,
	getLowPriorityTouchHandler: () -> TouchHandler
) : TouchHandler {
	val viewGroup = this
	return object : GroupTouchHandler() {
		override val viewTag: String? get() = viewGroup.tag as? String
		override val isFlatSubgroup: Boolean get() = false
		override val children get() = DefaultEditableList<TouchHandler>().apply {
			add(getHighPriorityTouchHandler())
			for (index in viewGroup.childCount - 1 downTo 0) {
				val child = viewGroup.getChildAt(index)
				if (child is Touchable && child.isViewTouchable) add(child.touchHandler)
			}
			add(getIntrinsicTouchHandler())
			add(getLowPriorityTouchHandler())
		}
	}
}
