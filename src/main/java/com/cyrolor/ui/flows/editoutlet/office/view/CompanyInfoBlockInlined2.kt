/*
 * A card whose background follows the controller's isFullNameError flag and is recomputed on each
 * read: the transparent red resource while the flag is set, the lighter gray resource otherwise.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.view.card.CardView

class CompanyInfoBlockInlined2 (
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	private val controller: CreateOfficeOutletViewController
) : CardView() {

	override val backgroundColor: Color get() {
		// The looked-up string is only checked for null, so the color depends on the flag alone.
		val error = controller.run {
			if (isFullNameError)
				getResString(R.string.fieldCannotBeEmpty)
			else
				null
		}
		return if (error != null)
			getResColor(R.color.pribeTorTransparentRed)
		else
			getResColor(R.color.pribeTorLighterGray)
	}

}
