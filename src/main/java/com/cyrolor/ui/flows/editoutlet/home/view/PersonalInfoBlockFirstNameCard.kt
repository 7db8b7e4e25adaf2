/*
 * Colors a card by the controller's first-name validation flag. The flag is read again on every
 * backgroundColor access, so the card is transparent red while the flag is set and lighter gray
 * otherwise.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.view.card.CardView

class PersonalInfoBlockFirstNameCard(
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	private val controller: EditHomeOutletViewController,
): CardView() {

	override val backgroundColor: Color
		get() {
			// Only whether errorText is null affects the result. The looked-up string is never
			// displayed and serves purely as the branch condition for the color below.
			val errorText = if (controller.isFirstNameError) getResString(R.string.fieldCannotBeEmpty) else null
			return when {
				errorText != null -> getResColor(R.color.pribeTorTransparentRed)
				else -> getResColor(R.color.pribeTorLighterGray)
			}
		}

}
