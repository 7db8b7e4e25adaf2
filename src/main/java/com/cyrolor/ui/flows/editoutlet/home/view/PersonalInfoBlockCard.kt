/*
 * Draws the card behind the personal info block, tinting it translucent red while the controller
 * reports a last-name error and a lighter gray otherwise.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.gui.view.card.CardView

internal class PersonalInfoBlockCard(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    private val controller: EditHomeOutletViewController
) : CardView() {

    /**
     * A getter, so the color is resolved again on every read and follows the controller's error
     * flag without rebuilding the card.
     */
    override val backgroundColor: Color get() = when {
        isAnyError -> getResColor(R.color.pribeTorTransparentRed)
        else -> getResColor(R.color.pribeTorLighterGray)
    }

    private val isAnyError: Boolean get() = when {
        controller.isLastNameError -> true
        else -> false
    }

}
