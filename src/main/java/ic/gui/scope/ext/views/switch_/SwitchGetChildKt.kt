/*
 * Wraps a size-preserving decorator around a child that is chosen by calling a caller-supplied
 * function.
 */
package ic.gui.scope.ext.views.switch_

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

fun Switch (
	getChild: () -> View?,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null
) : SizePreservingDecoratorView = SwitchChildView(
	getChild, debugName, debugColor, touchDebugName
)


private class SwitchChildView (

	private val getChild: () -> View?,

	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?

) : SizePreservingDecoratorView() {

	// getChild runs on every read, so the shown child can change without rebuilding the switch.
	override val subview: View? get() = getChild()

	// Opacity is always 1, whichever child is shown.
	override val opacity get() = 1f

}
