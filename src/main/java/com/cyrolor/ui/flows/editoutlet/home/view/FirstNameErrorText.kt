/*
 * A text view for the first-name error line whose color follows the controller's first-name error
 * flag. The color getter runs on every read, so the color changes with the controller's state; the
 * text and most layout and style values are fixed when the view is built. The font falls back to
 * Font.Default when none is given, the layout height is the constant Float.NEGATIVE_INFINITY,
 * there is no input and the text cannot be selected.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * The text comes from the constructor and is not checked against the error flag, so the same text
 * shows in both the red and the gray color.
 */
class FirstNameErrorText (
	
	
		override val layoutWidth: Float,
	
		override val layoutWeight: Float,
	
		override val layoutHorizontalAlign: Float,
	
		override val layoutVerticalAlign: Float,
	
		override val opacity: Float,
	
		override val textHorizontalAlign: Float,
	
		override val size: Float,
	
		private val fontOrNull: Font?,
	
		override val text: String,
	
		override val maxLength: Int,
	
		override val maxLinesCount: Int,
	
		override val lineSpacingExtra: Float,
	
		override val toEllipsize: Boolean,
	
		override val toUnderscore: Boolean,
	
		override val toStrikeThrough: Boolean,
	
		override val spans: List<Span>,

	private val controller: EditHomeOutletViewController,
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
	 * Color
	 */
	override val color get() =
	
		if(controller.isFirstNameError) {
			// Red applies only when isFirstNameError is true and the fieldCannotBeEmpty string
			// resolves to non-null. Every other case uses pribeTorGray1.
			if (getResString(R.string.fieldCannotBeEmpty)!=null)
				// The color resource is looked up again on each read of color and is not cached
				// here.
				getResColor(R.color.pribeTorRed)
			else pribeTorGray1
		}
		
		else pribeTorGray1
		

	/*
	 * Input
	 */
	override val input get() = null
	
	

	/*
	 * Not selectable
	 */
	override val isSelectable get() = false
	
}
