package ic.gui.scope.ext.views.stack

import ic.funs.effector.find.Found
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

fun Stack (
	vararg children: View?
) : StackView = object : StackView() {

	override val subviews : List<View?> = ListFromArray(children, true)

	// Fills the parent horizontally if at least one subview does, otherwise wraps content
	override val layoutWidth: Float get() {
		try {
			// Throwing Found ends the walk at the first filling subview. Null slots are skipped,
			// so an empty stack wraps.
			subviews { subview ->
				if (subview != null && subview.layoutWidth == Float.POSITIVE_INFINITY) throw Found
			}
		} catch (found: Found) {
			return Float.POSITIVE_INFINITY
		}
		return Float.NEGATIVE_INFINITY
	}

	// Fills the parent vertically if at least one subview with content does, otherwise wraps content
	override val layoutHeight: Float get() {
		try {
			// Unlike width, a filling subview without content does not make the stack fill.
			subviews { subview ->
				if (subview != null && subview.layoutHeight == Float.POSITIVE_INFINITY && subview.hasContent) throw Found
			}
		} catch (found: Found) {
			return Float.POSITIVE_INFINITY
		}
		return Float.NEGATIVE_INFINITY
	}


}
