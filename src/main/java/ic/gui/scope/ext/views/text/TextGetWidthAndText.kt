/*
 * Builds an anonymous TextView whose properties are getters over the arguments of Text. Width and
 * text come from the getWidth and getText lambdas on each read, so they can follow changing state;
 * spans, alignment, styling and limits are fixed when Text is called. No argument can set
 * selection, input or height.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Unlike the overload taking width and getSpans, this one sizes through a lambda and takes spans
 * as a fixed list.
 */
fun Text(

    getWidth: () -> Float,
    weight: Float = 1f,

    horizontalAlign: Float = center,
    verticalAlign: Float = center,

    opacity: Float = 1f,

    textHorizontalAlign: Float = left,

    size: Float,

    font: Font? = null,

    color: Color,

    getText: () -> String,

    maxLength: Int = Int.MAX_VALUE,
    maxLinesCount: Int = Int.MAX_VALUE,

    lineSpacingExtra: Float = 0f,

    toEllipsize: Boolean = false,
    toUnderscore: Boolean = false,
    toStrikeThrough: Boolean = false,

    spans: List<Span> = List(),

    debugName: String? = null,
    debugColor: Color? = null

) : TextView = object : TextView() {

    // getWidth runs every time layoutWidth is read; nothing is cached.
    override val layoutWidth: Float get() =
        getWidth()

    override val layoutWeight: Float get() =
        weight

    override val layoutHorizontalAlign: Float get() =
        horizontalAlign

    override val layoutVerticalAlign: Float get() =
        verticalAlign

    override val opacity get() =
        opacity

    override val textHorizontalAlign get() =
        textHorizontalAlign

    override val size get() = size

    // A null font falls back to Font.default on each read.
    override val font: Font get() = font ?: Font.default

    override val color get() =
        color

    override val text get() =
        getText()

    override val maxLength get() =
        maxLength

    override val maxLinesCount get() =
        maxLinesCount

    override val lineSpacingExtra get() =
        lineSpacingExtra

    override val toEllipsize get() =
        toEllipsize

    override val toUnderscore get() =
        toUnderscore

    override val toStrikeThrough get() =
        toStrikeThrough

    override val isSelectable get() =
        false

    // Returns the same list on every read; by default this is an empty List() created once per
    // call to Text.
    override val spans get() =
        spans

    override val debugName get() =
        debugName

    override val debugColor get() =
        debugColor

    override val input get() =
        null

    override val layoutHeight get() =
        Float.NEGATIVE_INFINITY

}
