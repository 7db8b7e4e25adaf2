/*
 * Builds an anonymous TextView whose properties are getters over the arguments of Text. Text and
 * spans come from the getText and getSpans lambdas on each read, while width, alignment, styling
 * and limits are fixed when Text is called. No argument can set selection, input or height.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

fun Text(

    width: Float,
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

    getSpans: () -> List<Span>,

    debugName: String? = null,
    debugColor: Color? = null

) : TextView = object : TextView() {

    override val layoutWidth: Float get() =
        width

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

    // Resolved on each read: a null font argument falls back to Font.default, so this property is
    // never null.
    override val font: Font get() = font ?: Font.default

    override val color get() =
        color

    // Calls getText on every read with no caching, so each read costs one lambda call and may
    // return a different string.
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

    // Like text, getSpans runs on every read; the two lambdas are called separately, so spans and
    // text come from separate reads.
    override val spans get() =
        getSpans()

    override val debugName get() =
        debugName

    override val debugColor get() =
        debugColor

    override val input get() =
        null

    // Height is not a parameter; every view built here reports this same constant.
    override val layoutHeight get() =
        Float.NEGATIVE_INFINITY

}
