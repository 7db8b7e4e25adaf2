/*
 * Displays the empty-first-name error message as a text view that cannot be selected. All layout
 * and styling values come from the constructor. The message is fetched from the controller's
 * current error state each time the text is read.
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

class PersonalInfoBlockErrorTextView(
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
    private val controller: EditHomeOutletViewController
) : TextView() {

    /**
     * Uses Font.default when no custom font is given.
     */
    override val font: Font
        get() = customFont ?: Font.default

    override val text: String
        get() {
            // Precondition: text must be read only while controller.isFirstNameError is true.
            // Otherwise error is null and the !! throws a NullPointerException, so this view
            // belongs only where the error is already known to be present.
            val error: String? = if (controller.isFirstNameError) getResString(R.string.fieldCannotBeEmpty) else null
            return error!!
        }

    override val input: Nothing?
        get() = null

    override val layoutHeight: Float
        get() = Float.NEGATIVE_INFINITY

    override val isSelectable: Boolean
        get() = false

}
