/*
 * Editable text bound to the company name: text is read from controller.state.companyName on every
 * access, and edits go through the given TextInput. Gaining focus, or a click while the view held
 * in the textView Ref already has focus, scrolls scrollController's scrollView to companyNameView
 * using scrollOffset. The textView Ref must be filled before the first click, otherwise onClick
 * throws UninitializedPropertyAccessException. controller supplies the text and scrollController
 * supplies the scroll targets, even though both have the same type. The touch area is widened
 * equally on all sides by touchExtraRadius.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import com.cyrolor.ui.flows.editoutlet.office.impl.scrollOffset

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import kotlin.jvm.internal.Ref

class CompanyInfoBlockTextView13(
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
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
	override val toSpellCheck: Boolean,
	override val spans: List<Span>,
	override val isSelectable: Boolean,
	override val input: TextInput,
	private val touchExtraRadius: Float,
	override val debugName: String?,
	override val debugColor: Color?,
	private val textView: Ref.ObjectRef<TextView>,
	private val controller: CreateOfficeOutletViewController,
	private val scrollController: CreateOfficeOutletViewController,
) : TextView() {

	/**
	 * A null fontOrNull falls back to Font.default.
	 */
	override val font: Font get() = this.fontOrNull ?: Font.default
	override val touchExtraRadiusLeft: Float get() = this.touchExtraRadius
	override val touchExtraRadiusRight: Float get() = this.touchExtraRadius
	override val touchExtraRadiusTop: Float get() = this.touchExtraRadius
	override val touchExtraRadiusBottom: Float get() = this.touchExtraRadius

	/**
	 * Because this is a getter, it always shows the controller's current company name rather than
	 * a value captured at construction.
	 */
	override val text: String
		get() = this.controller.state.companyName

	/**
	 * A click scrolls only when the view is already focused; for a view that is not yet focused,
	 * the scroll comes from onFocus instead, so the scroll does not run twice.
	 */
	override fun onClick() {
		val textView = this.textView.element
			?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
		if (textView.hasFocus) {
			this.scrollController.scrollView.scrollToDescendant(this.scrollController.companyNameView, true, this.scrollController.scrollOffset)
		}
	}

	/**
	 * Left empty, because only onFocus reacts to focus.
	 */
	override fun onFocusStateChanged() {}

	override fun onFocus() {
		// Runs the same scroll as a click on a focused view, so the field is brought into place as
		// soon as it gains focus.
		this.scrollController.scrollView.scrollToDescendant(this.scrollController.companyNameView, true, this.scrollController.scrollOffset)
	}
}
