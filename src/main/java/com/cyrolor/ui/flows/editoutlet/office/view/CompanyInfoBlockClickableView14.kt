/*
 * A clickable view with no content of its own, whose tap empties a text input. The same extra
 * radius widens its touch area on all four sides, and secondary clicks are turned off.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

class CompanyInfoBlockClickableView14(
	override val isClickEnabled: Boolean,
	override val clickTouchDirective: TouchDirective,
	private val clickExtraRadius: Float,
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?,
	private val input: TextInput,
) : ClickableView() {

	/**
	 * One clickExtraRadius feeds all four sides, so the touch area grows equally around the view;
	 * the decorator passes 0, which keeps it at the view's bounds.
	 */
	override val touchExtraRadiusLeft: Float get() = this.clickExtraRadius
	override val touchExtraRadiusRight: Float get() = this.clickExtraRadius
	override val touchExtraRadiusTop: Float get() = this.clickExtraRadius
	override val touchExtraRadiusBottom: Float get() = this.clickExtraRadius

	override val isSecondaryClickEnabled: Boolean get() = false
	override fun onSecondaryClick() {}

	// Clears the input
	override fun onClick() {
		// Emptying is done by reporting a change to "" through the input's onTextChange, so that
		// input's change handling does the actual update.
		this.input.onTextChange("")
	}
}
