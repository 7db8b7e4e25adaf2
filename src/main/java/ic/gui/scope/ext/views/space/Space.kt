package ic.gui.scope.ext.views.space

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.container.empty.EmptyView

/**
 * An empty view of a fixed size; both sizes fill the container by default.
 */
fun Space (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1F,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	debugName: String? = null,
	debugColor: Color? = null
) : EmptyView {
	// These copies let the getters below reach the arguments rather than the object's own members
	// of the same name.
	val width0 = width
	val height0 = height
	val weight0 = weight
	val horizontalAlign0 = horizontalAlign
	val verticalAlign0 = verticalAlign
	val debugName0 = debugName
	val debugColor0 = debugColor
	return object : EmptyView() {
		override val layoutWidth get() = width0
		override val layoutHeight get() = height0
		override val layoutWeight get() = weight0
		override val layoutHorizontalAlign get() = horizontalAlign0
		override val layoutVerticalAlign get() = verticalAlign0
		override val debugName get() = debugName0
		override val debugColor get() = debugColor0
	}
}
