/*
 * Renders the patronymic field. Its text is read from viewController.state.patronymic on every
 * access, and editing goes through the TextInput passed in. One touchExtraRadius widens the hit
 * area on all sides. A click reads the view held in the textView reference, so that reference must
 * be filled before the first click.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref

class PatronymicInput (
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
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
	override val toSpellCheck: Boolean,
	override val spans: List<Span>,
	override val isSelectable: Boolean,
	override val input: TextInput,
	private val touchExtraRadius: Float,
	override val debugName: String,
	override val debugColor: Color?,
	private val textView: Ref.ObjectRef<TextView>,
	private val viewController: EditHomeOutletViewController
) : TextView() {
	
	/**
	 * A null customFont falls back to Font.default.
	 */
	override val font: Font get() = customFont ?: Font.default
	
	/**
	 * All four sides return the same value, so a radius of 8 widens the hit area by 8 on the left,
	 * right, top and bottom.
	 */
	override val touchExtraRadiusLeft: Float get() = touchExtraRadius
	
	override val touchExtraRadiusRight: Float get() = touchExtraRadius
	
	override val touchExtraRadiusTop: Float get() = touchExtraRadius
	
	override val touchExtraRadiusBottom: Float get() = touchExtraRadius
	
	/**
	 * Nothing is cached here, so the field shows whatever patronymic the controller state holds
	 * when it is read.
	 */
	override val text get() = viewController.state.patronymic
	
	override fun onClick() {
		val view = textView.element
		// An empty reference throws an uninitialized-property exception that names textView.
		if (view == null) Intrinsics.throwUninitializedPropertyAccessException("textView")
		view.hasFocus
	}
	
	override fun onFocus() {}
	
	override fun onFocusStateChanged() {}
	
}
