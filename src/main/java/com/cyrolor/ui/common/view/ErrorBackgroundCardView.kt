/*
 * A card whose background colour is recomputed from errorString on every read: transparent red
 * while it returns non-null, lighter gray otherwise. All layout values are fixed at construction.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.gui.view.card.CardView

internal class ErrorBackgroundCardView(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    private val errorString: () -> Any?,
) : CardView() {
    override val backgroundColor: Color get() {
        return if (errorString() != null) getResColor(R.color.pribeTorTransparentRed) else getResColor(R.color.pribeTorLighterGray)
    }
}
