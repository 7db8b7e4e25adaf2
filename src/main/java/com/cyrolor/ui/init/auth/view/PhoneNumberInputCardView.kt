/*
 * Draws the phone number input card. Its background reads the controller's phone error flag on
 * every access and uses a transparent red while the number is flagged invalid, or a lighter gray
 * otherwise.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.R
import com.cyrolor.ui.init.auth.AuthViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.view.card.CardView

internal class PhoneNumberInputCardView(
	override val layoutWidth : Float,
	override val layoutHeight : Float,
	override val layoutWeight : Float,
	override val layoutHorizontalAlign : Float,
	override val layoutVerticalAlign : Float,
	override val opacity : Float,
	private val controller : AuthViewController
) : CardView() {

	override val backgroundColor get() : Color {
		// The error string is looked up only when isPhoneError is true. Whether it is null is what
		// picks the color, and the text itself is not used further here.
		val errorText = if (controller.isPhoneError) getResString(R.string.phone_number_not_valid) else null
		return if (errorText != null) {
			getResColor(R.color.pribeTorTransparentRed)
		} else {
			getResColor(R.color.pribeTorLighterGray)
		}
	}

}
