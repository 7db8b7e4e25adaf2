/*
 * Text view whose string depends on the auth controller's current state: the EnterPassword step
 * shows loginWithPassword and any other step shows signInWithPhoneNumber. Styling comes from
 * constructor arguments, the font falls back to Font.default, and selection is always off.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.R
import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class ContentTextState(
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
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,
	override val debugName: String,
	override val debugColor: Color?,
	private val controller: AuthViewController
) : TextView() {
	override val font: Font get() = fontValue ?: Font.default
	override val input: Nothing? get() = null
	/**
	 * Same fixed height value as ContentText, so both text views report layoutHeight as
	 * Float.NEGATIVE_INFINITY.
	 */
	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

	/**
	 * The text is worked out on each read, not stored. After ContentClickable7 sets
	 * EnterPhoneNumber and calls updateView, the next read gives signInWithPhoneNumber.
	 */
	override val text: String get() =
		if (controller.state is State.EnterPassword)
			getResString(R.string.loginWithPassword)
		else
			getResString(R.string.signInWithPhoneNumber)

	override val isSelectable get() = false
}
