/*
 * A TextView whose text is the fieldCannotBeEmpty resource string, reached through isError on
 * every access of text; layout, styling and debug values come straight from the constructor, and
 * no input or selection is offered.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class ErrorTextView (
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
    private val isError: () -> Boolean
) : TextView() {

    /**
     * A null customFont falls back to Font.default.
     */
    override val font: Font
        get() = customFont ?: Font.default

    // Only shown while there is an error, so the text is expected to be present.
    override val text: String
        get() = if (isError()) {
            // The string is fetched from resources on every read rather than stored.
            getResString(R.string.fieldCannotBeEmpty)
        } else null!!

    /**
     * A null input makes this display-only text rather than an editable field.
     */
    override val input: Nothing?
        get() = null

    /**
     * Height is a fixed value here rather than a constructor argument, unlike layoutWidth.
     */
    override val layoutHeight: Float
        get() = Float.NEGATIVE_INFINITY

    override val isSelectable: Boolean
        get() = false
}
