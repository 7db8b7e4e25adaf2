/*
 * Fixed text view whose string and styling all come from constructor arguments. It takes no input,
 * and its layoutHeight is Float.NEGATIVE_INFINITY rather than a measured number.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class ContentText(
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val translationY: Float,
	override val textHorizontalAlign: Float,
	override val size: Float,
	private val fontValue: Font?,
	override val color: Color,
	override val text: String,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,
	override val isSelectable: Boolean,
	override val debugName: String,
	override val debugColor: Color?
) : TextView() {
	/**
	 * A null fontValue falls back to Font.default, so callers may pass null when no particular
	 * font is needed.
	 */
	override val font: Font get() = fontValue ?: Font.default
	/**
	 * Typed as Nothing? and always null, so this text view never carries an input.
	 */
	override val input: Nothing? get() = null
	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
}
