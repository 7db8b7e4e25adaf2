/*
 * Declares a row container whose size, weight, alignment, opacity and children are constructor
 * values returned unchanged.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

private class ContentViewRow13 (

	private val width: Float,
	private val height: Float,

	private val weight: Float,

	private val horizontalAlign: Float,
	private val verticalAlign: Float,

	private val opacityValue: Float,

	private val children: List<View>,

	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String

) : RowView() {

	override val layoutWidth: Float get() = width
	override val layoutHeight: Float get() = height

	override val layoutWeight: Float get() = weight

	override val layoutHorizontalAlign: Float get() = horizontalAlign
	override val layoutVerticalAlign: Float get() = verticalAlign

	override val opacity: Float get() = opacityValue

	/**
	 * Children come straight from the list given at construction.
	 */
	override val subviews: List<View> get() = children

	/**
	 * Unlike the padding and text views, this row takes no translation argument, so its vertical
	 * offset is always zero.
	 */
	override val translationY: Float get() = 0F

}
