/*
 * A phone-number text view whose text, layout and spans are fixed at construction. Its colour is
 * recomputed from the controller's isPhoneError flag on every read, so the colour can change
 * without the view being rebuilt.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Everything except font, color and the three constant overrides below is passed through unchanged
 * from the constructor.
 */
internal class PhoneErrorTextView(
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
    private val controller: RecoverPasswordViewController
) : TextView() {

    /**
     * A null customFont falls back to Font.default; this is computed on each read rather than
     * stored.
     */
    override val font: Font get() = customFont ?: Font.default

    /**
     * Re-evaluated on every read, giving red while isPhoneError is true and pribeTorGray1
     * otherwise. The looked-up string is only null-tested, never shown.
     */
    override val color: Color get() =
        if ((if (controller.isPhoneError) getResString(R.string.phone_number_not_valid)
            else null) != null
        ) {
            getResColor(R.color.pribeTorRed)
        } else pribeTorGray1

    /**
     * Fixed at Float.NEGATIVE_INFINITY for every instance, unlike layoutWidth, which the caller
     * chooses.
     */
    override val layoutHeight: Float = Float.NEGATIVE_INFINITY

    /**
     * Typed Nothing? and always null, so no input can ever be attached to this view.
     */
    override val input: Nothing? = null

    override val isSelectable: Boolean = false
}
