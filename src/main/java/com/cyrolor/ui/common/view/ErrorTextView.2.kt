/*
 * A text view whose colour follows an error state. Its layout, text and styling are fixed
 * constructor values, while color calls errorString on every read, so the same instance switches
 * between red and gray without being rebuilt.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class ErrorTextView(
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
    private val errorString: () -> Any?,
) : TextView() {

    /**
     * Height is not a constructor parameter and is always Float.NEGATIVE_INFINITY.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

    /**
     * Declared as Nothing?, so this can only ever be null.
     */
    override val input: Nothing? get() = null

    /**
     * Recomputed on every read: red while errorString returns non-null, pribeTorGray1 otherwise.
     */
    override val color: Color get() {
        return if (errorString() != null) getResColor(R.color.pribeTorRed) else pribeTorGray1
    }

    /**
     * Falls back to Font.default when customFont is null.
     */
    override val font: Font get() = customFont ?: Font.default

    override val isSelectable: Boolean = false
}
