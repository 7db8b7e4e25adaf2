/*
 * A text view that shows the fieldCannotBeEmpty resource string while the controller's
 * isCompanyNameError flag is set, re-reading the flag each time text is asked for. Layout,
 * styling, spans and debug values are fixed at construction, the font falls back to Font.Default,
 * and the view takes no input and cannot be selected.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class CompanyInfoBlockInlined17 (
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
	override val debugName: String?,
	override val debugColor: Color?,
	private val controller: CreateOfficeOutletViewController
) : TextView() {

	override val font: Font get() = fontOrNull ?: Font.Default

	/**
	 * The run block yields null when isCompanyNameError is false, and the !! then throws
	 * NullPointerException, so text may only be read while the error flag is set.
	 */
	override val text: String get() = controller.run {
		if (isCompanyNameError)
			getResString(R.string.fieldCannotBeEmpty)
		else
			null
	}!!

	override val input: Nothing? get() = null

	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

	override val isSelectable: Boolean get() = false

}
