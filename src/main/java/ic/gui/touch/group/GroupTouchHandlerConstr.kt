package ic.gui.touch.group

import ic.gui.touch.TouchHandler
import ic.struct.list.List

/**
 * A group of the given handlers; the list is read on every event.
 */
fun GroupTouchHandler (children: List<TouchHandler>) : GroupTouchHandler {
	val childHandlers = children
	return object : GroupTouchHandler() {
		override val children get() = childHandlers
	}
}
