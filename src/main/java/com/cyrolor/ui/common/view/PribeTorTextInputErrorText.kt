/*
 * Renders a non-selectable, non-editable line of text under a text input, with a colour that
 * follows an error callback. The text, size and styling come from the constructor and never
 * change. Only color is evaluated again on each read through isError(), so the caller sets the
 * error state by what that lambda returns.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class PribeTorTextInputErrorText(
    private val width: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    override val opacity: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private val fontOrNull: Font?,
    override val text: String,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    private val isError: () -> Boolean,
) : TextView() {

    override val layoutWidth: Float get() = width
    /**
     * Height is always Float.NEGATIVE_INFINITY whatever the caller passes, while the width comes
     * from the constructor.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

    override val layoutWeight: Float get() = weight

    override val layoutHorizontalAlign: Float get() = horizontalAlign
    override val layoutVerticalAlign: Float get() = verticalAlign

    /**
     * A null fontOrNull falls back to Font.default.
     */
    override val font get() = fontOrNull ?: Font.default

    override val isSelectable get() = false

    /**
     * Typed Nothing? and always null, so no input can be attached to this view.
     */
    override val input: Nothing? get() = null

    override val color: Color
        get() {
            // The string lookup only matters for its null check, so this is red exactly while
            // isError() is true. Otherwise it uses pribeTorGray1.
            return if ((if (isError()) getResString(R.string.fieldCannotBeEmpty) else null) != null) {
                getResColor(R.color.pribeTorRed)
            } else {
                pribeTorGray1
            }
        }

}
