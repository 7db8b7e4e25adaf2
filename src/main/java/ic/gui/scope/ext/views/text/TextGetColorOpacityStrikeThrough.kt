/*
 * Builds the same read-only text view as the previous builder, but here opacity and color come
 * from lambdas and the font is a fixed nullable value. Opacity, color and strike-through are read
 * each time the TextView queries them, so they can change between queries. Width, size, text,
 * spans and limits stay as passed.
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
  width:               Float,
  weight:              Float                = 1f,
  horizontalAlign:     Float                = center,
  verticalAlign:       Float                = center,
  getOpacity:          () -> Float,
  textHorizontalAlign: Float                = left,
  size:                Float,
  font:                Font?                = null,
  getColor:            () -> Color,
  text:                String,
  maxLength:           Int                  = Int.MAX_VALUE,
  maxLinesCount:       Int                  = Int.MAX_VALUE,
  lineSpacingExtra:    Float                = 0f,
  toEllipsize:         Boolean              = false,
  toUnderscore:        Boolean              = false,
  toStrikeThrough:     () -> Boolean,
  spans:               List<Span>           = List()
) : TextView = object : TextView() {
  override val layoutWidth           get() = width
  override val layoutWeight          get() = weight
  override val layoutHorizontalAlign get() = horizontalAlign
  override val layoutVerticalAlign   get() = verticalAlign
  // getOpacity is invoked on every read, and its result is passed through with no clamping here.
  override val opacity               get() = getOpacity()
  override val textHorizontalAlign   get() = textHorizontalAlign
  override val size                  get() = size
  // The default null font resolves to Font.default on each read.
  override val font                  get() = font ?: Font.default
  override val color                 get() = getColor()
  override val text                  get() = text
  override val maxLength             get() = maxLength
  override val maxLinesCount         get() = maxLinesCount
  override val lineSpacingExtra      get() = lineSpacingExtra
  override val toEllipsize           get() = toEllipsize
  override val toUnderscore          get() = toUnderscore
  override val toStrikeThrough       get() = toStrikeThrough()
  override val spans                 get() = spans
  // As in the previous builder, no input is attached and the text can't be selected, so the view
  // is display only.
  override val input                 get() = null
  // Height is fixed at NEGATIVE_INFINITY, with no parameter to change it.
  override val layoutHeight          get() = Float.NEGATIVE_INFINITY
  override val isSelectable          get() = false
}
