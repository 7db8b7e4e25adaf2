/*
 * Builds a StackView from plain arguments as an anonymous subclass whose overrides return the
 * given values, so a stack can be declared without writing a subclass. Horizontal translation
 * comes from a function that is called again on every read, so it can change over time. The other
 * values are captured once, when the stack is built.
 */
package ic.gui.view.container.group.stack

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.struct.list.List

fun Stack (
	width: Float,
	height: Float,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	z: Int = 0,
	getTranslationX: () -> Float = { 0f },
	translationY: Float = 0f,
	
	children: List<View>,
	
	afterUpdate: () -> Unit = {},
	onClose: () -> Unit = {},
	toExcludeFromBlur: Boolean = false,
	
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null
) = object : StackView() {
	override val subviews get() = children
	override val layoutWidth get() = width
	override val layoutHeight get() = height
	override val layoutWeight get() = weight
	override val layoutHorizontalAlign get() = horizontalAlign
	override val layoutVerticalAlign get() = verticalAlign
	override val opacity get() = opacity
	override val z get() = z
	override val translationX get() = getTranslationX()
	override val translationY get() = translationY
	// The update and close hooks pass straight through to the supplied lambdas, which do nothing
	// by default.
	override fun afterUpdateContainer() = afterUpdate()
	override fun onCloseContainer() = onClose()
	override val toExcludeFromBlur get() = toExcludeFromBlur
	override val debugName get() = debugName
	override val debugColor get() = debugColor
	override val touchDebugName get() = touchDebugName
}
