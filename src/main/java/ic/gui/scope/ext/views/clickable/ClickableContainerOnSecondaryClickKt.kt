/*
 * Makes the area a child view takes up react to primary and secondary clicks, by stacking the
 * child over a click area from the secondary-click Clickable overload; the stack uses the child's
 * size and the given weight and alignment.
 */
package ic.gui.scope.ext.views.clickable

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

fun Clickable (
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	weight: Float = 1f,
	onClick: () -> Unit,
	onSecondaryClick: () -> Unit,
	child: View
) : View {
	// The child's size is read once here, so the stack keeps these values even if the child's
	// layout size changes later.
	val width = child.layoutWidth
	val height = child.layoutHeight
	// Full-size click area stacked below the child, sized like the child
	val children = List(
		Clickable(
			onClick = onClick,
			clickTouchDirective = TouchDirective.Capture,
			onSecondaryClick = onSecondaryClick
		),
		child
	)
	// Everything other than layout is fixed: full opacity, z 0, no translation, no debug names and
	// empty container hooks.
	return object : StackView() {
		override val subviews = children
		override val layoutWidth: Float get() = width
		override val layoutHeight: Float get() = height
		override val layoutWeight: Float get() = weight
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign
		override val opacity: Float get() = 1f
		override val z: Int get() = 0
		override val translationX: Float get() = 0f
		override val translationY: Float get() = 0f
		override val toExcludeFromBlur: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun afterUpdateContainer() {}
		override fun onCloseContainer() {}
	}
}
