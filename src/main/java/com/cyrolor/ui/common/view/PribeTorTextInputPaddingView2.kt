/*
 * Uses the same summed padding as PribeTorTextInputPaddingView, computed separately here. Each
 * side adds its own value, its axis value and the shared padding, and the sums are fixed at
 * construction.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

internal class PribeTorTextInputPaddingView2(
	override val translationY: Float,
	leftPadding: Float,
	horizontalPadding: Float,
	padding: Float,
	rightPadding: Float,
	topPadding: Float,
	verticalPadding: Float,
	bottomPadding: Float,
	override val subview: View,
	override val layoutWeight: Float,
	debugName: String,
	debugColor: Color?,
	touchDebugName: String,
	override val isManualDrawEnabled: Boolean
): PaddingView() {

	override val leftPadding = leftPadding + horizontalPadding + padding
	override val rightPadding = rightPadding + horizontalPadding + padding
	/**
	 * Top and bottom use verticalPadding: topPadding 0, verticalPadding 6 and padding 2 give 8 on
	 * top.
	 */
	override val topPadding = topPadding + verticalPadding + padding
	override val bottomPadding = bottomPadding + verticalPadding + padding

	override val debugName = debugName
	override val debugColor = debugColor
	override val touchDebugName = touchDebugName

}
