/*
 * Wraps a child view in a stack with two subviews: a capturing Clickable area that fires onClick,
 * then the child itself. Weight, translation, opacity and debug fields are fixed when the function
 * runs. The reported size is read from the child on every access.
 */
package ic.gui.scope.ext.views.clickable

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

inline fun Clickable (

	noinline onClick: () -> Unit,

	child: View,
	weight: Float = 1f,

	translationX: Float = 0f,
	translationY: Float = 0f,

	clickExtraRadius: Float = 0f,
	debugName: String? = null,
	debugColor: Color? = null,

	touchDebugName: String? = null,

	isClickEnabled: Boolean = true

) : View {

	// Alignment is taken from the child once, while the size follows the child on every read
	val horizontalAlign = child.layoutHorizontalAlign
	val verticalAlign = child.layoutVerticalAlign

	// The list is built once, and subviews hands back this same instance each time instead of
	// creating new views.
	val children = List(

		Clickable(

			isClickEnabled = isClickEnabled,
			onClick = onClick,
			clickTouchDirective = TouchDirective.Capture,
			clickExtraRadius = clickExtraRadius,

			debugName = debugName,

			touchDebugName = touchDebugName

		),

		child

	)

	return object : StackView() {


		override val layoutWeight get() = weight

		override val layoutHorizontalAlign get() = horizontalAlign

		override val layoutVerticalAlign get() = verticalAlign


		// The container always reports full opacity, whatever opacity value the child reports.
		override val opacity get() = 1f

		override val translationX get() = translationX

		override val translationY get() = translationY


		override val subviews get() = children


		override val debugName get() = debugName

		override val debugColor get() = debugColor


		// Suppose the child's width is 100 when the container is built and later becomes 120; the
		// next read here returns 120.
		override val layoutWidth get() = child.layoutWidth

		override val layoutHeight get() = child.layoutHeight


	}

}
