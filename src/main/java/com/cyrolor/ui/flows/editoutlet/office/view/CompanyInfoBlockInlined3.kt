/*
 * A fixed-text, non-selectable text view whose color is worked out from the controller's
 * isFullNameError flag each time it is read, not fixed at construction. Text, size, layout and
 * spans come from the constructor, and the font falls back to Font.Default when fontOrNull is
 * null. It reads the same flag that switches the background of CompanyInfoBlockInlined2.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class CompanyInfoBlockInlined3 (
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
	private val controller: CreateOfficeOutletViewController
) : TextView() {

	override val font: Font get() = fontOrNull ?: Font.Default

	/**
	 * Red while isFullNameError is set, otherwise pribeTorGray1. The looked-up string is only
	 * tested for null and its content is unused.
	 */
	override val color: Color get() {
		val error = controller.run {
			if (isFullNameError)
				getResString(R.string.fieldCannotBeEmpty)
			else
				null
		}
		// The red is looked up from resources on each read, while the gray is the shared
		// pribeTorGray1 constant.
		return if (error != null)
			getResColor(R.color.pribeTorRed)
		else
			pribeTorGray1
	}

	override val input: Nothing? get() = null

	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

	override val isSelectable: Boolean get() = false

}
