/*
 * Supplies a size-preserving decorator whose content is an empty zero-sized Space held in the
 * shared noView reference, so every decorator given the same reference reuses one placeholder.
 */
package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref

@Suppress("CanBeParameter")
class BottomBarButtonDecorator(
	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String?,
	private val childInlined: Ref.ObjectRef<View?>,
	private val noView: Ref.ObjectRef<View?>
) : SizePreservingDecoratorView() {

	/**
	 * Fixed at full opacity and not taken from a constructor argument.
	 */
	override val opacity: Float = 1f

	// Lazily creates and caches an empty zero-sized placeholder
	override val subview: View get() = this.noView.element ?: Space(0f, 0f).also { this.noView.element = it }

}
