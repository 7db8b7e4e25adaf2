/*
 * Pads a single child view, with each side's padding computed as the sum of a side-specific value,
 * an axis value and a shared padding value.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class CompanyInfoBlockPaddingView14(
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
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?,
	override val isManualDrawEnabled: Boolean,
) : PaddingView() {

	/**
	 * For example, left 0, horizontal 8 and padding 0 give a leftPadding of 8; rightPadding reuses
	 * horizontal, so the two sides match unless left and right differ.
	 */
	override val leftPadding: Float get() = left + horizontal + padding
	override val rightPadding: Float get() = right + horizontal + padding
	override val topPadding: Float get() = top + vertical + padding
	override val bottomPadding: Float get() = bottom + vertical + padding
	override val subview: View get() = this.child
}
