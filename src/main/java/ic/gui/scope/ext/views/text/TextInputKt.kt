/*
 * Builds a text view whose string is fetched through the getText callback on every read and which
 * has the given TextInput attached. An anonymous TextView subclass captures each argument and
 * hands it back from the matching override, so the values never change after construction. Focus,
 * focus-change and click overrides call the lambdas passed in, which default to doing nothing.
 */
@file:JvmName("TextInputKt")

package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

fun Text(
	width: Float,
	height: Float = Float.NEGATIVE_INFINITY,

	weight: Float = 1F,

	horizontalAlign: Float = center,
	verticalAlign: Float = center,

	opacity: Float = 1F,
	textHorizontalAlign: Float = left,

	size: Float,
	font: Font? = null,

	color: Color,

	getText: () -> String,

	maxLength: Int = Int.MAX_VALUE,
	maxLinesCount: Int = Int.MAX_VALUE,

	lineSpacingExtra: Float = 0F,

	toEllipsize: Boolean = false,
	toUnderscore: Boolean = false,
	toStrikeThrough: Boolean = false,
	toSpellCheck: Boolean = true,

	spans: List<out Span> = List(),

	input: TextInput,
	isSelectable: Boolean = false,

	onFocus: () -> Unit = {},
	onFocusStateChanged: () -> Unit = {},

	onClick: () -> Unit = {},

	touchExtraRadius: Float = 0F,

	debugName: String? = null,
	debugColor: Color? = null

) = object : TextView() {

	override val layoutWidth get() = width
	override val layoutHeight get() = height

	override val layoutWeight get() = weight

	override val layoutHorizontalAlign get() = horizontalAlign
	override val layoutVerticalAlign get() = verticalAlign

	override val opacity get() = opacity
	override val textHorizontalAlign get() = textHorizontalAlign

	override val size get() = size
	// A null font falls back to Font.default, checked again on each read.
	override val font get() = font ?: Font.default

	override val color get() = color

	// No caching: every read of text calls getText again, so the view shows whatever string the
	// callback returns at that moment.
	override val text get() = getText()

	override val maxLength get() = maxLength
	override val maxLinesCount get() = maxLinesCount

	override val lineSpacingExtra get() = lineSpacingExtra

	override val toEllipsize get() = toEllipsize
	override val toUnderscore get() = toUnderscore
	override val toStrikeThrough get() = toStrikeThrough
	override val toSpellCheck get() = toSpellCheck

	// Narrows the covariant List<out Span> to the List<Span> the override declares; the cast
	// returns the same list object.
	override val spans get() = spans as List<Span>

	override val input get() = input
	override val isSelectable get() = isSelectable

	override fun onFocus() = onFocus()
	override fun onFocusStateChanged() = onFocusStateChanged()

	override fun onClick() = onClick()

	// One radius is applied to all four sides; for example, 8 gives 8 left, right, top and bottom.
	override val touchExtraRadiusLeft get() = touchExtraRadius
	override val touchExtraRadiusRight get() = touchExtraRadius
	override val touchExtraRadiusTop get() = touchExtraRadius
	override val touchExtraRadiusBottom get() = touchExtraRadius

	override val debugName get() = debugName
	override val debugColor get() = debugColor

}
