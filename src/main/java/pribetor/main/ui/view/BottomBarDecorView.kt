package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref

private class BottomBarDecorView (
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?,
	private val child: Ref.ObjectRef<View>,
	private val noView: Ref.ObjectRef<View>
) :
	SizePreservingDecoratorView()
{

	override val opacity get() = 1f

	/**
	 * The zero-size Space is created on first read and cached in noView, so later reads return the
	 * same view.
	 */
	override val subview get() =
		noView.element ?: Space(width = 0f, height = 0f).also { noView.element = it }

}
