/*
 * Wraps one child view in padding where each side is the sum of three values: one for that side
 * alone, one for its axis (horizontal or vertical), and one shared by all sides. The getters add
 * these sums up from the stored constructor values each time they are read.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class ApartmentBlockInlinedPribeTorTextInputWithErrorDefault5Anon1(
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
	override val touchDebugName: String,
	override val isManualDrawEnabled: Boolean
) : PaddingView() {

	/**
	 * For example, left 4, horizontal 8 and padding 2 give a leftPadding of 14, and rightPadding
	 * adds the same horizontal and padding to right.
	 */
	override val leftPadding: Float get() = this.left + this.horizontal + this.padding

	override val rightPadding: Float get() = this.right + this.horizontal + this.padding

	/**
	 * Top and bottom share vertical and padding in the same way, so top 1, vertical 3 and padding
	 * 2 give 6.
	 */
	override val topPadding: Float get() = this.top + this.vertical + this.padding

	override val bottomPadding: Float get() = this.bottom + this.vertical + this.padding

	override val subview get() = this.child

}
