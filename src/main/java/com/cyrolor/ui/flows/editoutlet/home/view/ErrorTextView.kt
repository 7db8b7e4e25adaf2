/*
 * Text view that shows the empty-field message for the apartment input and reads the controller's
 * error flag each time its text is requested. Font fallback, input, height and selectability are
 * fixed here, and the other layout and style values come from the constructor.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.android.storage.res.getResString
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
    private val controller: EditHomeOutletViewController
) : TextView() {

    /**
     * Uses Font.default when no font is passed in.
     */
    override final val font = fontOrNull ?: Font.default
    override final val input = null
    override final val layoutHeight = Float.NEGATIVE_INFINITY
    override final val isSelectable = false

    /**
     * The !! throws NullPointerException whenever the apartment error flag is false, so this text
     * must be read only while that flag is set, for example behind a decorator that hides the view
     * otherwise.
     */
    override val text: String get() = let {
        if (controller.isApartmentError) getResString(R.string.fieldCannotBeEmpty)
        else null
    }!!

}
