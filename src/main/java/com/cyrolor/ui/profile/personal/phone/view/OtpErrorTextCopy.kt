/*
 * Read-only text view for the OTP error message. Layout, colour and text options are passed in,
 * the font falls back to Font.default, and the message is read from the controller each time the
 * text is requested.
 */
package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class OtpErrorTextCopy(

    override val layoutWidth: Float,

    override val layoutWeight: Float,

    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,

    override val opacity: Float,
    override val translationY: Float,

    override val textHorizontalAlign: Float,
    override val size: Float,
    private val fontOrNull: Font?,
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

    private val controller: ChangePhoneNumberViewController

) : TextView() {

    override val font get() = fontOrNull ?: Font.default
    /**
     * The !! means this must not be read once the error is cleared, for example after OtpTextInput
     * handles an edit. Callers have to hide the view before that.
     */
    override val text: String get() = controller.otpError!!
    override val input: Nothing? get() = null

    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    override val isSelectable: Boolean get() = false

}
