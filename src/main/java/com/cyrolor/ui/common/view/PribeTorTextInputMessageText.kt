/*
 * Shows a non-selectable text line under a text input, with wording taken from the
 * fieldCannotBeEmpty string resource. Layout, colour and styling are fixed at construction. Only
 * the text is derived, on each read, from the isError callback.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class PribeTorTextInputMessageText(
    private val width: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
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
    override val debugName: String?,
    override val debugColor: Color?,
    private val isError: () -> Boolean,
) : TextView() {

    override val layoutWidth: Float get() = width
    /**
     * Height is Float.NEGATIVE_INFINITY regardless of what the constructor receives.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

    override val layoutWeight: Float get() = weight

    override val layoutHorizontalAlign: Float get() = horizontalAlign
    override val layoutVerticalAlign: Float get() = verticalAlign

    override val font get() = fontOrNull ?: Font.default

    override val isSelectable get() = false

    override val input: Nothing? get() = null

    /**
     * Precondition: text may be read only while isError() returns true. When it is false the inner
     * expression is null and the !! throws NullPointerException.
     */
    override val text: String
        get() =
            (if (isError()) getResString(R.string.fieldCannotBeEmpty) else null)!!

}
