/*
 * Non-editable, non-selectable text whose color follows the controller's company name error flag:
 * the red resource color while isCompanyNameError is true, and getPribeTorGray1 otherwise. The
 * font falls back to Font.default when none is given. Apart from the color, the layout and style
 * values come straight from the constructor, except layoutHeight, which is fixed.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.getPribeTorGray1
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class CompanyInfoBlockTextView12(
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val textHorizontalAlign: Float,
	override val size: Float,
	private val fontOrNull: Font?,
	override val text: String,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,
	private val controller: CreateOfficeOutletViewController,
) : TextView() {

	/**
	 * A null fontOrNull falls back to Font.default.
	 */
	override val font: Font get() = this.fontOrNull ?: Font.default

	// Red while the company name has a validation error
	override val color: Color get() {
		// When the flag is false, takeIf yields null and no string is looked up. When it is true,
		// the fieldCannotBeEmpty string is fetched only to make error non-null, and its content
		// has no effect on the color.
		val error = controller.isCompanyNameError.takeIf { it }?.let {
			getResString(R.string.fieldCannotBeEmpty)
		}
		return if(error != null) getResColor(R.color.pribeTorRed)
			else getPribeTorGray1()
	}

	/**
	 * A null input means this text cannot be edited.
	 */
	override val input: Nothing? get() = null
	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
	override val isSelectable: Boolean get() = false
}
