/*
 * Displays and edits the SMS code. The text is read live from the controller's EnterSmsCode state,
 * and typing is delegated to the TextInput passed in. A single touch radius enlarges the hit area
 * on all four sides. Clicks depend on a shared TextView reference that must already be filled in.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import kotlin.jvm.internal.Ref

internal class SmsCodeInputTextView(
	override val layoutWidth : Float,
	override val layoutHeight : Float,
	override val layoutWeight : Float,
	override val layoutHorizontalAlign : Float,
	override val layoutVerticalAlign : Float,
	override val opacity : Float,
	override val textHorizontalAlign : Float,
	override val size : Float,
	private val fontOrNull : Font?,
	override val color : Color,
	override val maxLength : Int,
	override val maxLinesCount : Int,
	override val lineSpacingExtra : Float,
	override val toEllipsize : Boolean,
	override val toUnderscore : Boolean,
	override val toStrikeThrough : Boolean,
	override val toSpellCheck : Boolean,
	override val spans : List<Span>,
	override val isSelectable : Boolean,
	override val input : TextInput,
	private val touchExtraRadius : Float,
	override val debugName : String,
	override val debugColor : Color?,
	private val textView : Ref.ObjectRef<TextView>, // Set once the text view has been created
	private val controller : AuthViewController
) : TextView() {

	/**
	 * Uses Font.default when fontOrNull is null.
	 */
	override val font : Font get() = fontOrNull ?: Font.default

	/**
	 * All four sides use the same radius, so a touchExtraRadius of 8 widens the hit area by 8 per
	 * side, or 16 in both width and height.
	 */
	override val touchExtraRadiusLeft get() = touchExtraRadius
	override val touchExtraRadiusRight get() = touchExtraRadius
	override val touchExtraRadiusTop get() = touchExtraRadius
	override val touchExtraRadiusBottom get() = touchExtraRadius

	/**
	 * The text is re-read from the controller on every access. If the state is anything other than
	 * EnterSmsCode, the cast throws ClassCastException, so this view should only be shown while
	 * that state holds.
	 */
	override val text : String get() = (controller.state as State.EnterSmsCode).smsCode

	override fun onClick() {
		// A click before the shared reference has been set throws
		// UninitializedPropertyAccessException instead of continuing with a null view.
		val textView = textView.element
			?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
		textView.hasFocus
	}

	/**
	 * Gaining focus and changes in focus state run no handling of their own in this view.
	 */
	override fun onFocus() {}

	override fun onFocusStateChanged() {}

}
