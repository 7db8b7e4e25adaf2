/*
 * Builds the error text view for the full-name field of the office outlet form as an anonymous
 * TextView whose getters return the factory's arguments. The text is not fixed at creation: it
 * reads the controller's isFullNameError flag each time the framework asks for it.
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

fun CreateOfficeOutletViewController.FullNameErrorTextView(
    width: Float,
    weight: Float,
    horizontalAlign: Float,
    verticalAlign: Float,
    opacity: Float,
    translationY: Float,
    textHorizontalAlign: Float,
    size: Float,
    font: Font?,
    color: Color,
    maxLength: Int,
    maxLinesCount: Int,
    lineSpacingExtra: Float,
    toEllipsize: Boolean,
    toUnderscore: Boolean,
    toStrikeThrough: Boolean,
    spans: List<Span>,
    debugName: String,
    debugColor: Color?
) = object : TextView() {
    override val layoutWidth get() = width
    override val layoutHeight get() = Float.NEGATIVE_INFINITY
    override val layoutWeight get() = weight
    override val layoutHorizontalAlign get() = horizontalAlign
    override val layoutVerticalAlign get() = verticalAlign
    override val opacity get() = opacity
    override val translationY get() = translationY

    // A null font argument falls back to Font.Default, so callers may pass null instead of
    // choosing a font.
    override val font: Font get() = font ?: Font.Default
    override val size get() = size
    override val color get() = color

    override val maxLength get() = maxLength
    override val maxLinesCount get() = maxLinesCount
    override val lineSpacingExtra get() = lineSpacingExtra
    override val toEllipsize get() = toEllipsize
    // Selection is always off and input is null, so the view only displays text and takes no
    // typing.
    override val isSelectable get() = false
    override val toUnderscore get() = toUnderscore
    override val toStrikeThrough get() = toStrikeThrough
    override val spans get() = spans
    override val debugName get() = debugName
    override val debugColor get() = debugColor
    override val input: Nothing? get() = null
    // The labelled this runs the block in the controller's scope, so isFullNameError and
    // getResString resolve against the controller rather than the TextView.
    override val text: String get() = this@FullNameErrorTextView.run {
        (if (isFullNameError) getResString(R.string.fieldCannotBeEmpty) else null)!!
    }

    override val textHorizontalAlign get() = textHorizontalAlign
}
