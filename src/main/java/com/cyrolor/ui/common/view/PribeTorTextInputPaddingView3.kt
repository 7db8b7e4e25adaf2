/*
 * A padding wrapper that sums each side's own value, its axis value and the shared padding. Here
 * touchDebugName is taken directly as a constructor property.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

internal class PribeTorTextInputPaddingView3(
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
	override val touchDebugName: String,
	override val isManualDrawEnabled: Boolean
): PaddingView() {

	override val leftPadding = leftPadding + horizontalPadding + padding
	override val rightPadding = rightPadding + horizontalPadding + padding
	override val topPadding = topPadding + verticalPadding + padding
	override val bottomPadding = bottomPadding + verticalPadding + padding

	/**
	 * debugName has an explicit String type, while debugColor takes its type from the Color?
	 * parameter and so may be null.
	 */
	override val debugName: String = debugName
	override val debugColor = debugColor

}
