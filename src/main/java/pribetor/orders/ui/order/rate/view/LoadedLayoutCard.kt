/*
 * A card whose layout size, weight, alignment and opacity come from the constructor, with its fill
 * colour read from the pribeTorLighterGray resource on every access.
 */
package pribetor.orders.ui.order.rate.view

import com.cyrolor.R

import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.gui.view.card.CardView

class LoadedLayoutCard(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float
) : CardView() {

    override val backgroundColor: Color get() {
        return getResColor(R.color.pribeTorLighterGray)
    }
}
