/*
 * Builds a StackView whose layout, appearance and debug values are all fixed when it is created.
 * The public Stack function passes every argument to a private StackImpl, moving children to the
 * front. StackImpl exposes these values as StackView overrides and passes the container's
 * after-update and close hooks on to the caller's lambdas. By default the stack has weight 1, is
 * centred, fully opaque and not translated, and its callbacks do nothing.
 */
package ic.gui.scope.ext.views.stack

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

/**
 * Each optional parameter has a neutral default, so a caller only has to supply the size and the
 * children.
 */
fun Stack (
	width: Float,
	height: Float,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	z: Int = 0,
	translationX: Float = 0f,
	translationY: Float = 0f,
	children: List<View>,
	afterUpdate: () -> Unit = {},
	onClose: () -> Unit = {},
	toExcludeFromBlur: Boolean = false,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null
) : StackView = StackImpl(
	children, width, height, weight, horizontalAlign,
	verticalAlign, opacity, z, translationX, translationY, afterUpdate,
	onClose, toExcludeFromBlur, debugName, debugColor, touchDebugName
)


/**
 * Every value is a constructor val, so the layout properties never change after construction.
 */
private class StackImpl(
	protected override val subviews: List<View?>,
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val z: Int,
	override val translationX: Float,
	override val translationY: Float,
	private val afterUpdate: () -> Unit,
	private val onClose: () -> Unit,
	override val toExcludeFromBlur: Boolean,
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?
) : StackView() {


	// Runs the caller's afterUpdate whenever StackView calls this hook.
	override fun afterUpdateContainer() { afterUpdate() }


	// Passes the container's close notification on to the caller's onClose, which by default does
	// nothing. invoke() reaches the property: a bare onClose() would call View.onClose, which
	// calls back here.
	override fun onCloseContainer() { onClose.invoke() }


}
