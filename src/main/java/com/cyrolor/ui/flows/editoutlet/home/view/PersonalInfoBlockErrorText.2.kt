/*
 * A text view that shows the empty-field error for the first name, with its layout, style and
 * spans taken straight from the constructor. It reads the error flag from the controller each time
 * its text is asked for, and it is neither selectable nor backed by an editing input.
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

class PersonalInfoBlockErrorText(

    override val layoutWidth: Float,
    override val layoutWeight: Float,

    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationY: Float,

    override val textHorizontalAlign: Float,
    override val size: Float,
    font: Font?,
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

    private val controller: EditHomeOutletViewController

) : TextView() {

    // Falls back to the default font when none is given
    override val font: Font = font ?: Font.default

    override final val layoutHeight: Float get() {
        return Float.NEGATIVE_INFINITY
    }

    override final val isSelectable: Boolean = false

    /**
     * Evaluated on every read, so the message follows controller.isFirstNameError without any
     * refresh call; while the flag is true it is the fieldCannotBeEmpty string resource.
     */
    override final val text: String get() = when (controller.isFirstNameError) {
        true -> getResString(R.string.fieldCannotBeEmpty)
        false -> null
    }!!

    /**
     * Typed Nothing? and set to null, so this view never carries an editing input.
     */
    override final val input: Nothing? = null

}
