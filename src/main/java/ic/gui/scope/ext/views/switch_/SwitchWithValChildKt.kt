/*
 * Wraps a size-preserving decorator around whatever view a Val currently holds.
 */
package ic.gui.scope.ext.views.switch_

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.value.Val

fun Switch (
	child: Val<View?>,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null
) : SizePreservingDecoratorView = SwitchValView(
	child, debugName, debugColor, touchDebugName
)


private class SwitchValView (

	private val child: Val<View?>,

	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?

) : SizePreservingDecoratorView() {

	// child.value is read again on every access, so the decorator follows the Val's current view.
	override val subview: View? get() = child.value

	// Opacity is fixed at 1 and does not depend on the child.
	override val opacity get() = 1f

}
