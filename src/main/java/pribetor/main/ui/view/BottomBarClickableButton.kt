/*
 * Provides a clickable bottom bar area that switches the page to Catalog when tapped, widening its
 * touch area by one radius on all four sides.
 */
package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import pribetor.main.ui.state.BottomBarPage

@Suppress("CanBeParameter")
class BottomBarClickableButton(
	override val isClickEnabled: Boolean,
	override val clickTouchDirective: TouchDirective,
	private val clickExtraRadius: Float,

	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,

	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String?,

	private val setPage: (BottomBarPage) -> Unit
) : ClickableView() {

	/**
	 * One radius is used for all four sides; with 10, the touch area grows by 10 on the left,
	 * right, top and bottom.
	 */
	override val touchExtraRadiusLeft: Float get() = this.clickExtraRadius

	override val touchExtraRadiusRight: Float get() = this.clickExtraRadius

	override val touchExtraRadiusTop: Float get() = this.clickExtraRadius

	override val touchExtraRadiusBottom: Float get() = this.clickExtraRadius

	/**
	 * Always selects Catalog; the setPage callback passed in decides what the switch does.
	 */
	override fun onClick() {
		this.setPage(BottomBarPage.Catalog)
	}

	/**
	 * Secondary clicks are turned off, and their handler does nothing.
	 */
	override val isSecondaryClickEnabled: Boolean get() = false

	override fun onSecondaryClick() {
	}

}
