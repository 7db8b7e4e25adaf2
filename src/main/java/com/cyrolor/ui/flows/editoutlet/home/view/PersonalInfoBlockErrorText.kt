/*
 * Shows the helper or error text under the personal info block, with its content, size and styling
 * taken from the constructor. Only the font and color are computed here. The color turns red while
 * the controller flags a last-name error and uses the shared gray otherwise. With no input and
 * selection off, the view only displays text.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.getPribeTorGray1
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class PersonalInfoBlockErrorText(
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
     * A null custom font falls back to the library default.
     */
    override val font: Font get() = customFont ?: Font.default

    /**
     * Recomputed on every read, so the color follows the controller without the view being
     * rebuilt.
     */
    override val color: Color get() = when {
        isAnyError -> getResColor(R.color.pribeTorRed)
        else -> getPribeTorGray1()
    }

    /**
     * Only the last-name error is checked, so errors in other fields leave the text gray.
     */
    private val isAnyError: Boolean get() = when {
        controller.isLastNameError -> true
        else -> false
    }

    override val input: Nothing? get() = null

    override val layoutHeight: Float get() = -Float.POSITIVE_INFINITY

    override val isSelectable: Boolean get() = false

}
