/*
 * Read-only text view that shows the "field cannot be empty" resource string under the apartment
 * entrance field. It checks EditHomeOutletViewController.isEntranceError each time the text getter
 * runs. Layout, style and debug values come from the constructor, and the font falls back to
 * Font.default when customFont is null.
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

internal class ApartmentEntranceErrorText(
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
    override val debugName: String?,
    override val debugColor: Color?,
    private val controller: EditHomeOutletViewController,
) : TextView() {
    override val font: Font get() = customFont ?: Font.default
    /**
     * Height, selectability and input are fixed here rather than passed in. Every instance
     * therefore has the same height and cannot be selected or edited.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    override val isSelectable: Boolean get() = false
    override val text: String get() =
        (if (controller.isEntranceError) getResString(R.string.fieldCannotBeEmpty) else null)!!
    override val input: Nothing? get() = null
}
