/*
 * Places one child inside padding made by adding three inputs per edge. The extension function
 * forwards fourteen arguments to the class by position, and the class stores them as private vals.
 * Each edge getter adds the value for its side to the shared horizontal or vertical value and to
 * the all-round padding. Translation, weight and debug data pass through as given.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

@Suppress("NOTHING_TO_INLINE")
inline fun EditHomeOutletViewController.customPaddingView3 (
	translationY: Float,
	left: Float,
	horizontal: Float,
	padding: Float,
	right: Float,
	top: Float,
	vertical: Float,
	bottom: Float,
	child: View,
	weight: Float,
	debugName: String,
	debugColor: Color?,
	touchDebugName: String,
	isManualDrawEnabled: Boolean,
) : PaddingView =
	ApartmentBlockPaddingView3(
		translationY,
		left,
		horizontal,
		padding,
		right,
		top,
		vertical,
		bottom,
		child,
		weight,
		debugName,
		debugColor,
		touchDebugName,
		isManualDrawEnabled,
	)


class ApartmentBlockPaddingView3 (
	private val translationYValue: Float,
	private val leftValue: Float,
	private val horizontalValue: Float,
	private val paddingValue: Float,
	private val rightValue: Float,
	private val topValue: Float,
	private val verticalValue: Float,
	private val bottomValue: Float,
	private val childValue: View,
	private val weightValue: Float,
	private val debugNameValue: String,
	private val debugColorValue: Color?,
	private val touchDebugNameValue: String,
	private val isManualDrawEnabledValue: Boolean,
) :
	PaddingView()
{
	
	override val translationY: Float get() = translationYValue
	
	// Example: left 3, horizontal 5, padding 1 gives 9. The right edge reuses horizontal and
	// padding, so right 0 gives 6.
	override val leftPadding: Float get() =
		leftValue + horizontalValue + paddingValue
	
	override val rightPadding: Float get() =
		rightValue + horizontalValue + paddingValue
	
	// Example: top 10, vertical 0, padding 1 gives 11. Bottom reuses vertical and padding, so
	// bottom 0 gives 1.
	override val topPadding: Float get() =
		topValue + verticalValue + paddingValue
	
	override val bottomPadding: Float get() =
		bottomValue + verticalValue + paddingValue
	
	override val subview: View get() = childValue
	
	override val layoutWeight: Float get() = weightValue
	
	override val debugName: String get() = debugNameValue
	
	override val debugColor: Color? get() = debugColorValue
	
	override val touchDebugName: String get() = touchDebugNameValue
	
	override val isManualDrawEnabled: Boolean get() =
		isManualDrawEnabledValue
	
}
