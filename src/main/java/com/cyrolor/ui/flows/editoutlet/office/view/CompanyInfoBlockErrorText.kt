/*
 * Builds a non-editable TextView whose properties all come from the factory arguments, except
 * color, which is worked out again on each read from controller.isPhoneNumberError. The view has
 * no input and is not selectable, and its height is fixed at Float.NEGATIVE_INFINITY whatever the
 * caller passes. The displayed text is always the text argument; the error flag changes only the
 * colour.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal fun CompanyInfoBlockErrorText(
    controller: CreateOfficeOutletViewController,
    width: Float,
    weight: Float,
    horizontalAlign: Float,
    verticalAlign: Float,
    opacity: Float,
    textHorizontalAlign: Float,
    size: Float,
    font: Font?,
    text: String,
    maxLength: Int,
    maxLinesCount: Int,
    lineSpacingExtra: Float,
    toEllipsize: Boolean,
    toUnderscore: Boolean,
    toStrikeThrough: Boolean,
    spans: List<Span>
) : TextView = object : TextView() {

    override val layoutWidth get() = width
    override val layoutHeight get() = Float.NEGATIVE_INFINITY
    override val layoutWeight get() = weight
    override val layoutHorizontalAlign get() = horizontalAlign
    override val layoutVerticalAlign get() = verticalAlign
    override val opacity get() = opacity
    override val textHorizontalAlign get() = textHorizontalAlign
    override val size get() = size
    // A null font falls back to Font.default, so the view always has a font to measure with.
    override val font get() = font ?: Font.default
    override val text get() = text
    override val maxLength get() = maxLength
    override val maxLinesCount get() = maxLinesCount
    override val lineSpacingExtra get() = lineSpacingExtra
    override val toEllipsize get() = toEllipsize
    override val toUnderscore get() = toUnderscore
    override val toStrikeThrough get() = toStrikeThrough
    override val spans get() = spans
    override val input get() = null
    override val isSelectable get() = false

    // Red while the phone number is marked as erroneous
    override val color: Color get() {
        val phoneError = controller.isPhoneNumberError
        // The resource string is looked up only so that its presence can pick the colour. It is
        // never shown, and the view keeps displaying the text argument.
        val errorText = if (phoneError) getResString(R.string.fieldCannotBeEmpty) else null
        return when {
            // Both colours are fetched on every read. The red colour is looked up from resources,
            // while the gray one is a shared constant.
            errorText != null -> getResColor(R.color.pribeTorRed)
            else -> pribeTorGray1
        }
    }

}
