/*
 * Displays fixed text for the SMS code step, with a colour that tracks the controller's
 * isSmsCodeError flag. Text, spans and typography come from the constructor, while the colour is
 * read from the controller on demand. It is display only: no input is attached and selection is
 * off.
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

private class SmsCodeErrorTextView(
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
     * Falls back to Font.default when no customFont was passed.
     */
    override val font: Font get() = customFont ?: Font.default

    /**
     * Recomputed on every read: pribeTorRed while controller.isSmsCodeError holds, pribeTorGray1
     * otherwise.
     */
    override val color: Color
        get() {
            // The code_not_valid string is fetched only to choose a branch; it is neither returned
            // nor shown.
            val error: String? =
                when {
                    controller.isSmsCodeError -> getResString(R.string.code_not_valid)
                    else -> null
                }
            return when (error == null) {
                true -> pribeTorGray1
                false -> getResColor(R.color.pribeTorRed)
            }
        }

    /**
     * Height is not taken from the constructor; every instance reports negative infinity.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

    override val input: Nothing? get() = null

    override val isSelectable: Boolean get() = false

}
