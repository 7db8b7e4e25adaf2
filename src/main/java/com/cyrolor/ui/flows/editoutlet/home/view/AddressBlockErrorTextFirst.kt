/*
 * Text view whose content is the field-cannot-be-empty string resource, chosen live from the
 * controller's house-number error flag. Every other layout and style value comes straight from the
 * constructor, and the view is never selectable and takes no input.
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

class AddressBlockErrorTextFirst(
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
     * A null fontOrNull falls back to Font.default, so callers may pass no font.
     */
    override val font: Font get() = fontOrNull ?: Font.default

    override val input: Nothing? get() = null

    override val isSelectable get() = false

    override val layoutHeight get() = Float.NEGATIVE_INFINITY

    /**
     * Precondition: read text only while controller.isHouseNumberError is true. When it is false
     * the expression is null and !! throws NullPointerException. The same flag decides whether the
     * AddressBlockErrorSubview classes show their child.
     */
    override val text: String get() = (if (controller.isHouseNumberError) {
        getResString(R.string.fieldCannotBeEmpty)
    } else {
        null
    })!!

}
