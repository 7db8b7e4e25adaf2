/*
 * Draws a card whose background shows whether the controller's entrance error is set. The
 * extension passes the layout values and the controller itself. The card keeps the controller, not
 * the flag, so backgroundColor reads isEntranceError afresh on every access.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.gui.view.card.CardView

@Suppress("NOTHING_TO_INLINE")
inline fun EditHomeOutletViewController.customTextInputCard (
	width: Float,
	height: Float,
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,
	opacity: Float,
) = ApartmentBlockTextInputCard(
	width,
	height,
	weight,
	horizontalAlign,
	verticalAlign,
	opacity,
	controller = this,
)


class ApartmentBlockTextInputCard (
	private val widthValue: Float,
	private val heightValue: Float,
	private val weightValue: Float,
	private val horizontalAlignValue: Float,
	private val verticalAlignValue: Float,
	private val opacityValue: Float,
	private val controller: EditHomeOutletViewController,
) : CardView() {
	
	override val layoutWidth get() = widthValue
	
	override val layoutHeight get() = heightValue
	
	override val layoutWeight: Float get() = weightValue
	
	override val layoutHorizontalAlign: Float get() = horizontalAlignValue
	
	override val layoutVerticalAlign: Float get() = verticalAlignValue
	
	override val opacity: Float get() = opacityValue
	
	// With the flag set, the string lookup makes the chain non-null, and let replaces that value
	// with the transparent red. With the flag clear, the when yields null and the elvis picks the
	// lighter gray.
	override val backgroundColor get() =
		when {
			controller.isEntranceError -> getResString(R.string.fieldCannotBeEmpty)
			else -> null
		}
			?.let { getResColor(R.color.pribeTorTransparentRed) }
			?: getResColor(R.color.pribeTorLighterGray)
		
	
}
