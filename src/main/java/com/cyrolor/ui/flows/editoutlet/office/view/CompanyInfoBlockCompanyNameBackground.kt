/*
 * Card whose background is a transparent red while the controller flags the company name as an
 * error, and a lighter gray otherwise; its layout values and opacity come fixed from the
 * constructor.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.gui.view.card.CardView

class CompanyInfoBlockCompanyNameBackground(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    private val controller: CreateOfficeOutletViewController
) : CardView() {

    /**
     * This is recomputed on every read, so the color follows controller.isCompanyNameError. The
     * string lookup only feeds a non-null check, so the branch taken matches that flag.
     */
    override val backgroundColor get() =
        if ((if (controller.isCompanyNameError) getResString(R.string.fieldCannotBeEmpty) else null) != null) {
            getResColor(R.color.pribeTorTransparentRed)
        } else {
            getResColor(R.color.pribeTorLighterGray)
        }

}
