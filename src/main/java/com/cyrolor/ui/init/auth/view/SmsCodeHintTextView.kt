/*
 * Shows the hint text under the SMS code input. Its text and style come fixed from the
 * constructor, while its color is read from the controller's code error flag each time it is
 * drawn. It has no input and cannot be selected, so it only displays text.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.init.auth.AuthViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class SmsCodeHintTextView(
	override val layoutWidth : Float,
	override val layoutWeight : Float,
	override val layoutHorizontalAlign : Float,
	override val layoutVerticalAlign : Float,
	override val opacity : Float,
	override val textHorizontalAlign : Float,
	override val size : Float,
	private val fontOrNull : Font?,
	override val text : String,
	override val maxLength : Int,
	override val maxLinesCount : Int,
	override val lineSpacingExtra : Float,
	override val toEllipsize : Boolean,
	override val toUnderscore : Boolean,
	override val toStrikeThrough : Boolean,
	override val spans : List<Span>,
	private val controller : AuthViewController
) : TextView() {

	/**
	 * Unlike the other layout values, the height is a constant here rather than a constructor
	 * argument.
	 */
	override val layoutHeight : Float get() = Float.NEGATIVE_INFINITY

	/**
	 * Uses Font.default when the caller passed no font.
	 */
	override val font : Font get() = fontOrNull ?: Font.default

	/**
	 * Turns red while the controller reports an invalid code, otherwise it is pribeTorGray1.
	 */
	override val color get() : Color {
		// The resource string is fetched only when isCodeError is true, so a non-null errorText
		// means exactly that the flag is set.
		val errorText = if (controller.isCodeError) getResString(R.string.code_not_valid) else null
		return if (errorText != null) {
			getResColor(R.color.pribeTorRed)
		} else {
			pribeTorGray1
		}
	}

	/**
	 * With no input and isSelectable false, this view cannot be typed into or selected.
	 */
	override val input : Nothing? get() = null

	override val isSelectable : Boolean get() = false

}
