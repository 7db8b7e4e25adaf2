/*
 * A text view that shows the empty-field error for the apartment input, reading
 * controller.isApartmentError each time its text is requested. Layout, styling and spans come from
 * the constructor, while height, font, input and selectability are fixed by getters.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

@Suppress("SpellCheckingInspection")
internal class AddressBlockErrorView(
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

    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

    /**
     * Falls back to Font.default when no custom font is given.
     */
    override val font: Font get() = customFont ?: Font.default
    /**
     * The message comes from R.string.fieldCannotBeEmpty while isApartmentError is true; when it
     * is false the expression is null and the !! throws NullPointerException, so the text can be
     * read only in the error state.
     */
    override val text: String
        get() =
            (if (controller.isApartmentError)
                getResString(R.string.fieldCannotBeEmpty)
            else null)!!
    override val input: TextInput? get() = null
    override val isSelectable: Boolean get() = false

}
