/*
 * A clickable area that empties the patronymic input when clicked. It has the same extra touch
 * radius on every side, and secondary clicks are turned off.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

class PatronymicInputClickArea (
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
	override val touchDebugName: String,
	private val patronymicInput: TextInput
) : ClickableView() {
	
	override val touchExtraRadiusLeft: Float get() = clickExtraRadius
	
	override val touchExtraRadiusRight: Float get() = clickExtraRadius
	
	override val touchExtraRadiusTop: Float get() = clickExtraRadius
	
	override val touchExtraRadiusBottom: Float get() = clickExtraRadius
	
	// Clears the input
	override fun onClick() {
		// The empty value is passed to the input's change callback, so whatever handles text
		// changes receives it.
		patronymicInput.onTextChange("")
	}
	
	/**
	 * Secondary clicks are disabled, so onSecondaryClick is left empty.
	 */
	override val isSecondaryClickEnabled: Boolean get() = false
	
	override fun onSecondaryClick() {}
	
}
