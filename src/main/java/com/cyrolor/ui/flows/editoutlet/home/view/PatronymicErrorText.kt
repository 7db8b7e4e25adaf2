/*
 * Shows the error text passed in, coloring it from the view controller's isPatronymicError flag
 * each time the color is read. Layout, text and span settings come in through the constructor
 * unchanged; only font, color, input, height and selectability are set here.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class PatronymicErrorText (
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val textHorizontalAlign: Float,
	override val size: Float,
	private val customFont: Font?,
	override val text: String,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,
	private val viewController: EditHomeOutletViewController
) : TextView() {
	
	/**
	 * A null customFont falls back to Font.default, so callers can pass null to get the standard
	 * font.
	 */
	override val font: Font get() = customFont ?: Font.default
	
	// Red while the patronymic field has an error
	override val color: Color get() {
		// error is non-null exactly when isPatronymicError is set. Otherwise the text uses
		// pribeTorGray1.
		val error = if (viewController.isPatronymicError) getResString(R.string.fieldCannotBeEmpty) else null
		// The looked-up string only drives the null check and is never shown; the displayed words
		// are always the constructor's text.
		return if (error != null) getResColor(R.color.pribeTorRed)
		else pribeTorGray1
	}
	
	/**
	 * With no input attached, this view only displays text and cannot be edited.
	 */
	override val input: Nothing? get() = null
	
	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
	
	override val isSelectable: Boolean get() = false
	
}
