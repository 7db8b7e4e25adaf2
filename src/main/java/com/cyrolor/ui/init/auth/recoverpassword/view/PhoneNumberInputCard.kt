/*
 * Renders a card whose background tint follows the controller's phone validation flag. The flag is
 * re-evaluated each time backgroundColor is read, while layout and opacity are fixed at
 * construction.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.R
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.view.card.CardView

private class PhoneNumberInputCard(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    private val controller: RecoverPasswordViewController
) : CardView() {

    /**
     * A resource string is looked up only to choose the branch. When isPhoneError is true the card
     * is pribeTorTransparentRed; otherwise it is pribeTorLighterGray.
     */
    override val backgroundColor: Color get() {
        val error: String? =
            when {
                controller.isPhoneError -> getResString(R.string.phone_number_not_valid)
                else -> null
            }
        return when (error == null) {
            true -> getResColor(R.color.pribeTorLighterGray)
            false -> getResColor(R.color.pribeTorTransparentRed)
        }
    }

}
