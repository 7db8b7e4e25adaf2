/*
 * A stack of subviews with fixed layout values, which takes its width from widthView and its
 * height from heightView instead of storing them.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

@Suppress("KDocMissingDocumentation")
class CompanyInfoBlockStackView14(
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val translationX: Float,
	override val translationY: Float,
	override val subviews: List<View>,
	override val debugName: String?,
	override val debugColor: Color?,
	private val widthView: View,
	private val heightView: View,
) : StackView() {

	/**
	 * This is read from the other view on every access, so a change to widthView's layoutWidth
	 * shows up at the next layout.
	 */
	override val layoutWidth: Float get() = this.widthView.layoutWidth
	override val layoutHeight: Float get() = this.heightView.layoutHeight
}
