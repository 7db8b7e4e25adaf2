/*
 * Text view that shows the empty-field message while the phone-number error flag is set, and it
 * repeats CompanyInfoBlockPhoneErrorText member for member. Its text is recomputed from the
 * controller on each read and is only valid while the flag is true. Styling, layout and debug
 * values are passed in, and a null font falls back to Font.default.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class CompanyInfoBlockPhoneErrorTextAlt(
    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationY: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    font: Font?,
    override val color: Color,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    override val debugName: String,
    override val debugColor: Color?,
    private val controller: CreateOfficeOutletViewController
) : TextView() {

    /**
     * Fixed at construction, and Font.default is used when no font is passed.
     */
    override val font = font ?: Font.default

    /**
     * When the flag is false the inner value is null, so !! throws NullPointerException. Callers
     * must read text only in the error state.
     */
    override val text: String get() =
        (if (controller.isPhoneNumberError) getResString(R.string.fieldCannotBeEmpty) else null)!!

    /**
     * Returns null, so the view has no input and only displays text.
     */
    override val input: Nothing? get() = null

    /**
     * The message cannot be selected.
     */
    override val isSelectable: Boolean get() = false

    /**
     * Unlike the other layout values, this one is fixed here and not passed in.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

}
