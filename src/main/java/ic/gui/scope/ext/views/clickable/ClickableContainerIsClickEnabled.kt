/*
 * Builds a Stack holding a capturing click area and then the child. The stack's width and height
 * are copied from the child once, at call time. Click enablement is passed on as a function rather
 * than a fixed Boolean.
 */
package ic.gui.scope.ext.views.clickable

import ic.gui.align.center
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

/**
 * Unlike the Boolean overload, a child width of 100 at call time stays 100 here even if the child
 * later reports 120.
 */
fun Clickable (
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	weight: Float = 1f,
	child: View,
	clickExtraRadius: Float = 0f,

	isClickEnabled: () -> Boolean,
	onClick: () -> Unit,
	afterUpdate: () -> Unit = {},
	onClose: () -> Unit = {}

) : StackView = Stack(

	width = child.layoutWidth,
	height = child.layoutHeight,
	weight = weight,
	horizontalAlign = horizontalAlign,
	verticalAlign = verticalAlign,

	afterUpdate = afterUpdate,
	onClose = onClose,

	children = List(

		Clickable(

			isClickEnabled = isClickEnabled,
			onClick = onClick,
			clickTouchDirective = TouchDirective.Capture,
			clickExtraRadius = clickExtraRadius
		),

		child

	)

)
