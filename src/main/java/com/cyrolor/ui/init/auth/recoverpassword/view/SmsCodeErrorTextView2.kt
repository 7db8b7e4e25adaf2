/*
 * A non-selectable text view that displays the code_not_valid resource string. The string is
 * re-read from resources on every access to text, while colour, translationY, font and layout are
 * set once by the constructor.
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

internal class SmsCodeErrorTextView2(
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
    private val controller: RecoverPasswordViewController,
) : TextView() {

    /**
     * A null customFont resolves to Font.default.
     */
    override val font: Font get() = customFont ?: Font.default

    /**
     * Valid only while controller.isSmsCodeError is true; if the flag is false, !! turns the null
     * branch into a NullPointerException.
     */
    override val text: String get() =
        (if (controller.isSmsCodeError) getResString(R.string.code_not_valid)
        else null)!!

    /**
     * Constant Float.NEGATIVE_INFINITY height for every instance.
     */
    override val layoutHeight: Float = Float.NEGATIVE_INFINITY

    /**
     * No input is ever attached, as the type Nothing? allows only null.
     */
    override val input: Nothing? = null

    override val isSelectable: Boolean = false

}
