/*
 * Builds an editable text view as an anonymous TextView whose property getters return the
 * arguments passed to Text. Color and text are fetched through the getColor and getText lambdas on
 * every read, so the view sees their current results each time. Every other setting, including the
 * span list, is captured once when Text is called and stays fixed for the life of the view.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Only width, size, getColor, getText and input must be given; the rest default to values such as
 * full opacity, weight 1, left-aligned text, no spans, and Int.MAX_VALUE limits for length and
 * line count.
 */
fun Text(
    width: Float,
    height: Float = Float.NEGATIVE_INFINITY,
    weight: Float = 1f,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1f,
    translationY: Float = 0f,
    textHorizontalAlign: Float = left,
    size: Float,
    font: Font? = null,
    getColor: () -> Color,
    getText: () -> String,
    onFocus: () -> Unit = {},
    onUnfocus: () -> Unit = {},
    onFocusStateChanged: () -> Unit = {},
    maxLength: Int = Int.MAX_VALUE,
    maxLinesCount: Int = Int.MAX_VALUE,
    lineSpacingExtra: Float = 0f,
    toEllipsize: Boolean = false,
    toUnderscore: Boolean = false,
    toStrikeThrough: Boolean = false,
    spans: List<Span> = List(),
    input: TextInput,
    isSelectable: Boolean = true,
    touchExtraRadius: Float = 0f,
    debugName: String? = null,
    debugColor: Color? = null
): TextView = object : TextView() {

    override val layoutWidth get() = width

    override val layoutHeight get() = height
    override val layoutWeight get() = weight
    override val layoutHorizontalAlign get() = horizontalAlign
    override val layoutVerticalAlign get() = verticalAlign
    override val opacity get() = opacity
    override val translationY get() = translationY
    override val textHorizontalAlign get() = textHorizontalAlign
    override val size get() = size
    // A null font is not stored as a default; it is resolved to Font.default on each read, so the
    // view follows whatever Font.default returns at that moment.
    override val font get() = font ?: Font.default
    // Because getColor runs on every read, a lambda whose result changes over time recolors the
    // view without building a new one.
    override val color get() = getColor()
    override val text get() = getText()

    protected override fun onFocus() { onFocus() }
    protected override fun onUnfocus() { onUnfocus() }
    protected override fun onFocusStateChanged() { onFocusStateChanged() }

    override val maxLength get() = maxLength
    override val maxLinesCount get() = maxLinesCount
    override val lineSpacingExtra get() = lineSpacingExtra
    override val toEllipsize get() = toEllipsize
    override val toUnderscore get() = toUnderscore
    override val toStrikeThrough get() = toStrikeThrough
    // This list is the one given at construction, or an empty List when omitted, and it is
    // returned unchanged on every read.
    override val spans get() = spans
    override val isSelectable get() = isSelectable
    override val input get() = input
    // The single touchExtraRadius value is applied equally to all four sides, so 8f widens the
    // touch area by 8 on the left, right, top and bottom alike.
    override val touchExtraRadiusLeft get() = touchExtraRadius
    override val touchExtraRadiusRight get() = touchExtraRadius
    override val touchExtraRadiusTop get() = touchExtraRadius
    override val touchExtraRadiusBottom get() = touchExtraRadius
    override val debugName get() = debugName
    override val debugColor get() = debugColor

}
