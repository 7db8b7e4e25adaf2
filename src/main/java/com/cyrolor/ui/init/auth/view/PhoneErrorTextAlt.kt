/*
 * Non-selectable text view with no input that displays the phone_number_not_valid string. Its
 * size, alignment and styling come from constructor arguments, and the text is fetched from the
 * auth controller on each read.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.R
import com.cyrolor.ui.init.auth.AuthViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

open class PhoneErrorTextAlt(
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val translationY: Float,
	override val textHorizontalAlign: Float,
	override val size: Float,
	font: Font?,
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
	private val authController: AuthViewController
) : TextView() {

	/**
	 * Falls back to Font.default when no font is passed, resolved once when the view is built.
	 */
	override val font: Font = font ?: Font.default

	/**
	 * Always Float.NEGATIVE_INFINITY, whatever the constructor receives.
	 */
	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

	/**
	 * Must only be read while isPhoneError holds: otherwise the expression is null and !! throws a
	 * NullPointerException.
	 */
	override val text: String get() = (
		if (authController.isPhoneError)
			getResString(R.string.phone_number_not_valid)
		else null
	)!!

	override val input: Nothing? get() = null

	override val isSelectable: Boolean get() = false
}
