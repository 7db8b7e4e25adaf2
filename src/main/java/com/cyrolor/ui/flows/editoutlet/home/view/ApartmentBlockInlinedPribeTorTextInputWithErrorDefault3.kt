/*
 * A floor-field label whose text, size and layout are fixed at construction but whose colour
 * follows controller.isFloorError. The font falls back to Font.default when fontOrNull is null.
 * With input null and isSelectable false, the label takes no input and its text cannot be
 * selected. Only the colour getter reads the controller.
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

class ApartmentBlockInlinedPribeTorTextInputWithErrorDefault3(
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val textHorizontalAlign: Float,
	override val size: Float,
	private val fontOrNull: ic.gui.font.Font?,
	override val text: String,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: ic.struct.list.List<ic.gui.view.simple.text.span.Span>,
	private val controller: EditHomeOutletViewController
) : TextView() {

	/**
	 * A null fontOrNull falls back to Font.default on each read.
	 */
	override val font: Font get() = this.fontOrNull ?: ic.gui.font.Font.default

	/**
	 * A getter rather than a stored value, so the label turns red as soon as isFloorError is set
	 * and returns to pribeTorGray1 when it clears.
	 */
	override val color: Color get() {
		// The string is used only as a null check to choose between the two colours.
		val errorText = if (this.controller.isFloorError) getResString(R.string.fieldCannotBeEmpty) else null
		return if (errorText != null) {
			getResColor(R.color.pribeTorRed)
		} else {
			pribeTorGray1
		}
	}

	override val input get() = null

	override val isSelectable = false

	/**
	 * Height is fixed at Float.NEGATIVE_INFINITY, the same value the entrance error label uses,
	 * instead of coming from the constructor.
	 */
	override val layoutHeight = Float.NEGATIVE_INFINITY

}
