/*
 * Text view for the apartment input card whose colour follows the controller's isApartmentError
 * flag, matching the card background. All other text settings come from the constructor, except
 * for a few fixed ones.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class AddressBlockInputText(
    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private val customFont: Font?,
    override val text: String,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    private val controller: EditHomeOutletViewController
) : TextView() {

    /**
     * A null customFont falls back to Font.default.
     */
    override val font get() = customFont ?: Font.default

    /**
     * Same rule as the card background: red text while controller.isApartmentError is set,
     * pribeTorGray1 otherwise. The message string is only checked for null.
     */
    override val color get() = run {
        val error = when {
            controller.isApartmentError -> getResString(R.string.fieldCannotBeEmpty)
            else -> null
        }
        when {
            error != null -> getResColor(R.color.pribeTorRed)
            else -> pribeTorGray1
        }
    }

    /**
     * Fixed for every instance: no input is attached, the height is Float.NEGATIVE_INFINITY and
     * the text cannot be selected.
     */
    override val input = null
    override val layoutHeight = Float.NEGATIVE_INFINITY
    override val isSelectable = false
}
