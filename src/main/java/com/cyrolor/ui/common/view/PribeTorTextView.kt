/*
 * A display-only, non-selectable text view whose text comes from a supplied function each time it
 * is read. Style, length and line limits, spans and layout are fixed at construction, and the font
 * falls back to Font.default when none is given.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class PribeTorTextView(
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val translationY: Float,
	override val textHorizontalAlign: Float,
	override val size: Float,
	private val fontOrNull: Font?,
	override val color: Color,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,
	override val debugName: String,
	override val debugColor: Color?,
	private val getErrorString: () -> String?,
): TextView() {

	// Falls back to the current default font on each read
	override val font: Font get() = fontOrNull ?: Font.default

	/**
	 * Fixed at Float.NEGATIVE_INFINITY once at construction and never derived from the text.
	 */
	override val layoutHeight: Float = Float.NEGATIVE_INFINITY

	/**
	 * Text is pulled from getErrorString on every read. A null result throws a
	 * NullPointerException through !!, so the view must only be read while that function returns a
	 * string.
	 */
	override val text: String get() = getErrorString()!!

	/**
	 * No input is attached and selection is off, so the view only displays text.
	 */
	override val input: Nothing? = null

	override val isSelectable = false
}
