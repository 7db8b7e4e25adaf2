/*
 * Card whose background is recomputed on each read: transparent red while the controller's house
 * number error flag is set, light gray otherwise.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.gui.view.card.CardView

internal class HouseNumberErrorCard(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    private val controller: EditHomeOutletViewController
) : CardView() {

    override val backgroundColor get() =
        when {
            controller.isHouseNumberError -> {
                // The message text is not shown. It is only checked for null to choose between red
                // and gray.
                val error = getResString(R.string.fieldCannotBeEmpty)
                if (error != null) getResColor(R.color.pribeTorTransparentRed)
                else getResColor(R.color.pribeTorLighterGray)
            }

            else -> getResColor(R.color.pribeTorLighterGray)
        }

}
