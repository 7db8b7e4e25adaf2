/*
 * Shows a label whose text, size, font and layout are fixed when it is built. Only its colour is
 * read from the controller's house-number error state.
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

internal class AddressBlockErrorText(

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

): TextView() {

    /**
     * A null customFont falls back to the library default on every read.
     */
    override val font get() = customFont ?: Font.default
    /**
     * Recomputed on every read, so the colour follows controller.isHouseNumberError: red while it
     * is set, pribeTorGray1 otherwise. The resolved string only picks the colour; the text shown
     * still comes from the constructor.
     */
    override val color get() = run {
        val errorText = if (controller.isHouseNumberError) getResString(R.string.fieldCannotBeEmpty) else null
        if (errorText != null) getResColor(R.color.pribeTorRed) else pribeTorGray1
    }
    /**
     * No TextInput is attached, and selection is turned off.
     */
    override val input get() = null
    override val isSelectable get() = false
    override val layoutHeight get() = Float.NEGATIVE_INFINITY

}
