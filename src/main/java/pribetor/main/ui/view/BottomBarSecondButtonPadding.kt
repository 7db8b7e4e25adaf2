/*
 * Pads the second bottom bar button's child, taking each side's padding from its own value plus a
 * shared axis value plus a uniform value.
 */
package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

@Suppress("CanBeParameter")
class BottomBarSecondButtonPadding(
	override val translationY: Float,
	private val left: Float,
	private val horizontal: Float,
	private val padding: Float,
	private val right: Float,
	private val top: Float,
	private val vertical: Float,
	private val bottom: Float,
	private val child: View,
	override val layoutWeight: Float,
	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String?,
	override val isManualDrawEnabled: Boolean
) : PaddingView() {

	override val subview: View get() = this.child

	/**
	 * Example: left 3, horizontal 6 and padding 1 give 10; right reuses horizontal and padding.
	 */
	override val leftPadding: Float get() = this.left + this.horizontal + this.padding

	override val rightPadding: Float get() = this.right + this.horizontal + this.padding

	override val topPadding: Float get() = this.top + this.vertical + this.padding

	/**
	 * Bottom adds vertical and padding to its own value, as top does.
	 */
	override val bottomPadding: Float get() = this.bottom + this.vertical + this.padding

}
