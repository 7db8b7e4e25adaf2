/*
 * Supplies the background of the apartment input card from the controller's isApartmentError flag.
 * It is transparent red while the flag is set and pribeTorLighterGray otherwise.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.gui.view.card.CardView

class AddressBlockInputCard(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    private val controller: EditHomeOutletViewController
) : CardView() {

    override val backgroundColor get() = run {
        // The fieldCannotBeEmpty string is fetched only to test it against null, so the flag alone
        // decides the colour.
        val error = when {
            controller.isApartmentError -> getResString(R.string.fieldCannotBeEmpty)
            else -> null
        }
        when {
            error != null -> getResColor(R.color.pribeTorTransparentRed)
            else -> getResColor(R.color.pribeTorLighterGray)
        }
    }
}
