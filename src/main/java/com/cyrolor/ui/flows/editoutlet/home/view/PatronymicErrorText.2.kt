/*
 * A text view that shows the fieldCannotBeEmpty resource string while the controller's patronymic
 * error flag is set. Color, size, alignment, spans and the debug values come from the constructor.
 * The font falls back to Font.Default when none is given, and the view accepts no input and cannot
 * be selected.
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

/**
 * Reading text requires isPatronymicError to be true and the string to resolve, because !! throws
 * on the null branch. This is the same condition the patronymic error decor views check before
 * they show their child.
 */
class PatronymicErrorText(
	
	
		override val layoutWidth: Float,
	
		override val layoutWeight: Float,
	
		override val layoutHorizontalAlign: Float,
	
		override val layoutVerticalAlign: Float,
	
		override val opacity: Float,
	
		override val translationY: Float,
	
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
	
		override val spans: List<Span>,
	
	override val debugName : String,
	override val debugColor : Color?,
	private val controller : EditHomeOutletViewController
) :
	TextView()
{

	/*
	 * Font
	 */
	override val font get() = fontOrNull ?: Font.Default

	/*
	 * Layout height
	 */
	override val layoutHeight get() = Float.NEGATIVE_INFINITY

	/*
	 * Text
	 */
	override val text get() =
	
		(
			if (controller.isPatronymicError) getResString(R.string.fieldCannotBeEmpty)
			else null
		)!!

	/*
	 * Input
	 */
	override val input get() = null
	
	
	
	
	/*
	 * Selectable
	 */
	override val isSelectable get() = false
	
	
}
