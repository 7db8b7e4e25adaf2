/*
 * Colours a fixed-size card from the controller's SMS code error flag. Every read of
 * backgroundColor asks the controller, so once CodeTextInput clears the flag and calls updateView,
 * the next redraw shows the neutral colour.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.R
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.view.card.CardView

/**
 * Only the background follows the controller; layout, alignment and opacity are fixed when the
 * card is built.
 */
private class CodeErrorCardView(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    private val controller: RecoverPasswordViewController
) : CardView() {
    /**
     * Recomputed on every read: pribeTorTransparentRed while isSmsCodeError is set,
     * pribeTorLighterGray once it clears.
     */
    override val backgroundColor: Color get() = if (
        (if (controller.isSmsCodeError) getResString(R.string.code_not_valid) else null) != null
    ) getResColor(R.color.pribeTorTransparentRed) else getResColor(R.color.pribeTorLighterGray)
}
