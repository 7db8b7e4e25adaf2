/*
 * Builds the error line for the full-name field. It is a TextView whose text is the
 * fieldCannotBeEmpty resource string while the controller's isFullNameError is set, and an empty
 * string otherwise. The text is a getter, so it is re-read from the controller each time the view
 * asks for it. All other properties are passed through from the arguments.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Only color has no default. Width can be set by the caller, but height is fixed in the body.
 */
internal fun CreateOfficeOutletViewController.getCompanyInfoBlockError(
    width: Float = Float.POSITIVE_INFINITY,

    layoutWeight: Float = 0F,
    layoutHorizontalAlign: Float = 0F,
    layoutVerticalAlign: Float = 0F,
    opacity: Float = 1F,
    translationY: Float = 0F,

    textHorizontalAlign: Float = 0F,
    size: Float = 0F,
    font: Font? = null,
    color: Color,
    maxLength: Int = Int.MAX_VALUE,
    maxLinesCount: Int = Int.MAX_VALUE,
    lineSpacingExtra: Float = 0F,
    toEllipsize: Boolean = false,
    toUnderscore: Boolean = false,
    toStrikeThrough: Boolean = false,
    spans: List<Span> = List(),

    debugName: String? = null,
    debugColor: Color? = null,
) = object : TextView() {

    // The !! applies to the whole when expression. It can only fail if getResString returns null.
    override val text get() = when {
        isFullNameError -> getResString(R.string.fieldCannotBeEmpty)
        else -> ""
    }!!
    override val layoutWidth = width

    override val layoutWeight = layoutWeight
    override val layoutHorizontalAlign = layoutHorizontalAlign
    override val layoutVerticalAlign = layoutVerticalAlign
    override val opacity = opacity
    override val translationY = translationY

    override val textHorizontalAlign = textHorizontalAlign
    override val size = size
    // A null font falls back to Font.default.
    override val font = font ?: Font.default
    override val color = color

    override val maxLength = maxLength
    override val maxLinesCount = maxLinesCount
    override val lineSpacingExtra = lineSpacingExtra

    override val toEllipsize = toEllipsize
    override val toUnderscore = toUnderscore
    override val toStrikeThrough = toStrikeThrough

    override val spans = spans

    // With no input and selection off, the line is display-only.
    override val input get() = null
    override val isSelectable get() = false

    override val debugName = debugName
    override val debugColor = debugColor

    // Height has no parameter and is always negative infinity, whatever arguments are passed.
    override val layoutHeight
        get() = Float.NEGATIVE_INFINITY

}
