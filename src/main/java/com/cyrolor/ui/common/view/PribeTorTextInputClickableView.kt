/*
 * A clickable area tied to a TextInput. A primary click empties the input by passing an empty
 * string to its onTextChange, and secondary clicks are switched off. The single clickExtraRadius
 * value widens the touch area by the same amount on all four sides.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

internal class PribeTorTextInputClickableView(
    override val isClickEnabled: Boolean,
	override val clickTouchDirective: TouchDirective,
	clickExtraRadius: Float,
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
	private val input: TextInput
): ClickableView() {

	/**
	 * The same radius is copied to each side, so the hit area grows evenly: a radius of 8 extends
	 * it by 8 left, right, up and down.
	 */
	override val touchExtraRadiusLeft = clickExtraRadius
	override val touchExtraRadiusRight = clickExtraRadius
	override val touchExtraRadiusTop = clickExtraRadius
	override val touchExtraRadiusBottom = clickExtraRadius

	// Clears the input
	override fun onClick() {
		input.onTextChange("")
	}

	/**
	 * This is fixed to false, which is why onSecondaryClick below is left empty.
	 */
	override val isSecondaryClickEnabled get() = false

	override fun onSecondaryClick() {}
}
