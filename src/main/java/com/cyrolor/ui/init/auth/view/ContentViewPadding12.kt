/*
 * Declares a padding wrapper around one child whose four insets are each built from three
 * constructor values. Translation, weight and the drawing flag are passed through unchanged.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

private class ContentViewPadding12 (

	private val translationYValue: Float,

	private val left: Float,

	private val horizontal: Float,

	private val padding: Float,

	private val right: Float,

	private val top: Float,

	private val vertical: Float,

	private val bottom: Float,

	private val child: View,

	private val weight: Float,

	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String,

	private val manualDrawEnabled: Boolean

) : PaddingView() {

	override val translationY: Float get() = translationYValue

	/**
	 * Each side adds its own inset, the shared axis value and the all-sides value. For example,
	 * left 4, horizontal 8 and padding 2 give 14.
	 */
	override val leftPadding: Float get() = left + horizontal + padding
	override val rightPadding: Float get() = right + horizontal + padding
	override val topPadding: Float get() = top + vertical + padding
	override val bottomPadding: Float get() = bottom + vertical + padding

	override val subview: View get() = child

	override val layoutWeight: Float get() = weight

	override val isManualDrawEnabled: Boolean get() = manualDrawEnabled

}
