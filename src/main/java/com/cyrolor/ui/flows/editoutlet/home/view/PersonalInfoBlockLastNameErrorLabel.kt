/*
 * Shows the fieldCannotBeEmpty message for the last-name field. Most text and layout settings come
 * from the constructor, while text, font, height, input and selectability are fixed by getters.
 * The text depends on the controller's isLastNameError flag at each read, so this label is only
 * usable while that flag is set.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class PersonalInfoBlockLastNameErrorLabel(
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val translationY: Float,
	override val textHorizontalAlign: Float,
	override val size: Float,
	private val customFont: Font?,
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
	private val controller: EditHomeOutletViewController,
): TextView() {

	/**
	 * A null customFont falls back to Font.default, so callers may pass null to keep the default
	 * typeface.
	 */
	override val font: Font
		get() = customFont ?: Font.default

	/**
	 * When isLastNameError is false the expression is null and the !! throws NullPointerException.
	 * Read text only while the flag is true.
	 */
	override val text: String
		get() = (if (controller.isLastNameError) getResString(R.string.fieldCannotBeEmpty) else null)!!

	override val input: Nothing?
		get() = null

	override val layoutHeight: Float
		get() = Float.NEGATIVE_INFINITY

	override val isSelectable: Boolean
		get() = false

}
