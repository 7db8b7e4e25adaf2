/*
 * Factory functions that create an anonymous GroupTouchHandler. Its view tag and flat-subgroup
 * flag are re-read through the given lambdas on every access, and its children are a fixed list.
 */
package ic.android.ui.touch.group

import ic.android.ui.touch.TouchHandler
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

inline fun GroupTouchHandler (
	crossinline getViewTag: () -> String?,
	crossinline isFlatSubgroup: () -> Boolean,
	children: List<TouchHandler>
): GroupTouchHandler {

	// A local copy is needed because inside the object, children would resolve to the overriding
	// property itself and recurse.
	val childHandlers = children

	return object : GroupTouchHandler() {

		override val viewTag: String? get() = getViewTag()
		override val children: List<TouchHandler> get() = childHandlers
		override val isFlatSubgroup: Boolean get() = isFlatSubgroup()

	}

}

inline fun GroupTouchHandler (
	crossinline getViewTag: () -> String?,
	crossinline isFlatSubgroup: () -> Boolean,
	vararg children: TouchHandler
): GroupTouchHandler {

	// Wraps the vararg array as a List and delegates to the List overload.
	val children = ListFromArray<TouchHandler>(children, true)

	return GroupTouchHandler(
		getViewTag = getViewTag,
		isFlatSubgroup = isFlatSubgroup,
		children = children
	)

}
