/*
 * Shows the code-not-valid resource string, fetched through the controller's error flag on every
 * read of text, as a text view that cannot be selected and has no input. The other text and layout
 * settings are passed in and exposed unchanged. The colour comes from colorValue, and the font
 * falls back to Font.Default when customFont is null.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.R
import com.cyrolor.ui.init.auth.AuthViewController
import ic.android.storage.res.getResString
import ic.gui.font.Font
import ic.graphics.color.Color
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class CodeErrorTextView(
    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationY: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private val customFont: Font?,
    private val colorValue: Color,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    override val debugName: String?,
    override val debugColor: Color?,
    private val controller: AuthViewController
) : TextView() {

    override val layoutHeight get() = Float.NEGATIVE_INFINITY

    override val color: Color get() = colorValue

    override val font: Font get() = customFont ?: Font.Default

    /**
     * Precondition: controller.isCodeError must be true whenever text is read. When it is false
     * the conditional yields null and the !! throws NullPointerException, so the view should only
     * be laid out while the error flag holds.
     */
    override val text: String get() {
        return (if (controller.isCodeError) R.string.code_not_valid.getResString() else null)!!
    }

    override val input: Nothing? get() = null

    override val isSelectable: Boolean get() = false
}
