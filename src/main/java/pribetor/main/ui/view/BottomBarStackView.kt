package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

/**
 * Stack view whose children list is fixed at construction; layout, opacity, z-order, translation
 * and debug values are all passed in and never recomputed.
 */
private class BottomBarStackView (
	private val children: List<View>,
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val z: Int,
	override val translationX: Float,
	override val translationY: Float,
	override val toExcludeFromBlur: Boolean,
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?
) :
	StackView()
{

	/**
	 * The children list is fixed, so closing adds no work of its own.
	 */
	override fun onCloseContainer() {

	}

	override fun afterUpdateContainer() {

	}

	override val subviews get() = children

}
