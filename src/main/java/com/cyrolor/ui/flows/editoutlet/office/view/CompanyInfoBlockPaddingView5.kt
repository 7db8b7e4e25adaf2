/*
 * A factory function wraps one subview in padding, where each side is the sum of three inputs.
 * Those inputs are the side's own value, the shared horizontal or vertical value, and the value
 * added on all sides. The getters redo the sum on each read. Because every input is a val, the
 * result never changes for a given instance. translationY, layoutWeight, the debug fields and the
 * manual-draw flag pass through unchanged.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

/**
 * The parameters get a Value suffix when passed on, so they do not clash with the padding, subview
 * and layoutWeight properties the class overrides.
 */
@Suppress("FunctionName")
fun CompanyInfoBlockPaddingView5(
	translationY: Float,
	leftPadding: Float,
	horizontalPadding: Float,
	valuePadding: Float,
	rightPadding: Float,
	topPadding: Float,
	verticalPadding: Float,
	bottomPadding: Float,
	subview: View,
	layoutWeight: Float,
	debugName: String,
	debugColor: Color?,
	touchDebugName: String,
	isManualDrawEnabled: Boolean
): PaddingView = CompanyInfoBlockPaddingView5Impl(
	translationY = translationY,
	leftPaddingValue = leftPadding,
	horizontalPadding = horizontalPadding,
	valuePadding = valuePadding,
	rightPaddingValue = rightPadding,
	topPaddingValue = topPadding,
	verticalPadding = verticalPadding,
	bottomPaddingValue = bottomPadding,
	subviewValue = subview,
	layoutWeightValue = layoutWeight,
	debugName = debugName,
	debugColor = debugColor,
	touchDebugName = touchDebugName,
	isManualDrawEnabled = isManualDrawEnabled,
)

private class CompanyInfoBlockPaddingView5Impl(
	override val translationY: Float,
	private val leftPaddingValue: Float,
	private val horizontalPadding: Float,
	// Added on every side
	private val valuePadding: Float,
	private val rightPaddingValue: Float,
	private val topPaddingValue: Float,
	private val verticalPadding: Float,
	private val bottomPaddingValue: Float,
	private val subviewValue: View,
	private val layoutWeightValue: Float,
	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String,
	override val isManualDrawEnabled: Boolean
) : PaddingView() {

	// For example, leftPadding 4, horizontalPadding 8 and valuePadding 2 give 14. Right uses the
	// same horizontal and all-sides parts, so only its own value can make it differ. Nothing
	// clamps the sum, so a negative input lowers it.
	override val leftPadding get() = leftPaddingValue + horizontalPadding + valuePadding

	override val rightPadding get() = rightPaddingValue + horizontalPadding + valuePadding

	// For example, topPadding 0, verticalPadding 6 and valuePadding 2 give 8. Bottom shares the
	// vertical and all-sides parts in the same way.
	override val topPadding get() = topPaddingValue + verticalPadding + valuePadding

	override val bottomPadding get() = bottomPaddingValue + verticalPadding + valuePadding

	// These return the stored subview and weight unchanged.
	override val subview get() = subviewValue

	override val layoutWeight get() = layoutWeightValue

}
