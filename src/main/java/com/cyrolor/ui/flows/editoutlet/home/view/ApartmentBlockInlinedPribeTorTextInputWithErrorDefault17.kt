/*
 * Shows the field-cannot-be-empty message as a read-only label tied to the controller's entrance
 * error. Layout and styling are fixed by the constructor. The text is a getter that checks
 * controller.isEntranceError each time it is read, and the font falls back to Font.default when
 * fontOrNull is null.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView

class ApartmentBlockInlinedPribeTorTextInputWithErrorDefault17(
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val translationY: Float,
	override val textHorizontalAlign: Float,
	override val size: Float,
	private val fontOrNull: ic.gui.font.Font?,
	override val color: Color,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: ic.struct.list.List<ic.gui.view.simple.text.span.Span>,
	override val debugName: String,
	override val debugColor: Color?,
	private val controller: EditHomeOutletViewController
) : TextView() {

	override val font: Font get() = this.fontOrNull ?: ic.gui.font.Font.default

	override val input get() = null

	override val isSelectable = false

	/**
	 * Height is fixed at Float.NEGATIVE_INFINITY here rather than passed in like the other layout
	 * values.
	 */
	override val layoutHeight = Float.NEGATIVE_INFINITY

	/**
	 * If text is read while isEntranceError is false, the if yields null and the !! throws
	 * NullPointerException, so this label may only be read while the error is set.
	 */
	override val text get() = (if (this.controller.isEntranceError) getResString(R.string.fieldCannotBeEmpty) else null)!!

}
