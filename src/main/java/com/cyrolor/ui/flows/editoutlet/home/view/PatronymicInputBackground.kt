/*
 * Draws the card behind the patronymic field, choosing its color from the controller's
 * isPatronymicError flag every time the background color is read.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.view.card.CardView

class PatronymicInputBackground (
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	private val viewController: EditHomeOutletViewController
) : CardView() {
	
	// Turns red while the patronymic field has an error
	override val backgroundColor: Color get() {
		val error = if (viewController.isPatronymicError) getResString(R.string.fieldCannotBeEmpty) else null
		// Only the flag decides the branch. When it is set, the transparent red resource is used;
		// otherwise the lighter gray one is used.
		return if (error != null) getResColor(R.color.pribeTorTransparentRed)
		else getResColor(R.color.pribeTorLighterGray)
	}

}
