/*
 * Wraps one child view in padding. Each side is the sum of three inputs: its own side value, the
 * shared horizontal or vertical value, and the common padding.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class PatronymicInputPadding (
	override val translationY: Float,
	private val paddingLeft: Float,
	private val paddingHorizontal: Float,
	private val padding: Float,
	private val paddingRight: Float,
	private val paddingTop: Float,
	private val paddingVertical: Float,
	private val paddingBottom: Float,
	private val child: View,
	override val layoutWeight: Float,
	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String,
	override val isManualDrawEnabled: Boolean
) : PaddingView() {
	
	/**
	 * For example, paddingLeft 4, paddingHorizontal 8 and padding 2 give a left padding of 14. The
	 * right side adds paddingRight to the same two shared values.
	 */
	override val leftPadding: Float get() = paddingLeft + paddingHorizontal + padding
	
	override val rightPadding: Float get() = paddingRight + paddingHorizontal + padding
	
	override val topPadding: Float get() = paddingTop + paddingVertical + padding
	
	override val bottomPadding: Float get() = paddingBottom + paddingVertical + padding
	
	override val subview: View get() = child
	
}
