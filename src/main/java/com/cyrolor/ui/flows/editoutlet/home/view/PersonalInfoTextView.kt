/*
 * Text view set up almost entirely from its constructor, with no input attached, a fixed layout
 * height and a font that falls back to the default when none is supplied.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class PersonalInfoTextView(
    override val layoutWidth: Float,
    override var layoutWeight: Float,
    override var layoutHorizontalAlign: Float,
    override var layoutVerticalAlign: Float,
    override var opacity: Float,
    override var translationY: Float,
    override var textHorizontalAlign: Float,
    override var size: Float,
    private val customFont: Font?,
    override var color: Color,
    override var text: String,
    override var maxLength: Int,
    override var maxLinesCount: Int,
    override var lineSpacingExtra: Float,
    override var toEllipsize: Boolean,
    override var toUnderscore: Boolean,
    override var toStrikeThrough: Boolean,
    override var spans: List<Span>,
    override var isSelectable: Boolean,
    override var debugName: String,
    override var debugColor: Color?,
) : TextView() {

    /**
     * The input is always null, so this view never carries an attached input.
     */
    override val input: Nothing? get() = null

    /**
     * Height is always Float.NEGATIVE_INFINITY, while width comes from the constructor.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

    /**
     * Only a null customFont selects Font.default; for example, passing null yields the default
     * font, and any non-null font is used as given.
     */
    override val font get() = customFont ?: Font.default

}
