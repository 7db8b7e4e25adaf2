package ic.gui.view.container.empty.touch

import ic.gui.touch.TouchHandler
import ic.gui.view.container.empty.EmptyView

/**
 * An empty view filling its container that hands the touches in its rect to touchHandler.
 */
fun Touchable (touchHandler: TouchHandler) : EmptyView = object : EmptyView() {
	override val layoutWidth get() = Float.POSITIVE_INFINITY
	override val layoutHeight get() = Float.POSITIVE_INFINITY
	override val topPriorityTouchHandler get() = touchHandler
}
