/*
 * A card whose background marks the floor field's error state, with its layout values fixed by the
 * constructor. backgroundColor is a getter that checks controller.isFloorError on every read. It
 * returns pribeTorTransparentRed while the error is set and pribeTorLighterGray once it clears.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.view.card.CardView

class ApartmentBlockInlinedPribeTorTextInputWithErrorDefault2(
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	private val controller: EditHomeOutletViewController
) : CardView() {

	override val backgroundColor: Color get() {
		// The string is fetched only so the branch below can test it for null, and its text is
		// never used.
		val errorText = if (this.controller.isFloorError) getResString(R.string.fieldCannotBeEmpty) else null
		return if (errorText != null) {
			getResColor(R.color.pribeTorTransparentRed)
		} else {
			getResColor(R.color.pribeTorLighterGray)
		}
	}

}
