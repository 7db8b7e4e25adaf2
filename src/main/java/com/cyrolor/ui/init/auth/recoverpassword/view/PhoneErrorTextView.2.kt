/*
 * Text view that shows the phone number error message. Every style and layout value comes from the
 * constructor except the text, which is read from the controller on each access, and the font,
 * which falls back to the default.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.R
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

private class PhoneErrorTextView(
    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationY: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private val customFont: Font?,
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
    private val controller: RecoverPasswordViewController
) : TextView() {
    /**
     * A null customFont means Font.Default, so callers need not supply one.
     */
    override val font: Font get() = customFont ?: Font.Default
    /**
     * The non-null assertion throws NullPointerException when isPhoneError is false, so this view
     * must only be read while the error is set; the phone error decorators here expose their child
     * only then.
     */
    override val text: String get() =
        (if (controller.isPhoneError) getResString(R.string.phone_number_not_valid) else null)!!
    override val input: Nothing? = null
    /**
     * Fixed at negative infinity whatever the constructor gets; RecoveryStackView counts only
     * positive infinity as filling height, so this view never makes such a stack fill vertically.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    override val isSelectable = false
}
