/*
 * Implements the TextView interface on top of Android's TextView. Most property setters store the
 * value, then apply it right away to the widget: typeface, paint flags, gravity, alpha, text size,
 * line spacing or ellipsizing. Both `value` and `spans` feed `updateText`, which sets either plain
 * text or a SpannableString with colored and clickable ranges. Those two setters return early when
 * the value is unchanged, so the text is rebuilt only on a real change. The update action is
 * stored and run on demand.
 */
package ic.gui.view.text

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.font.AndroidFont
import ic.gui.font.Font
import ic.gui.view.AndroidView
import ic.gui.view.text.span.Link
import ic.gui.view.text.span.Span
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction
import ic.struct.list.List

@Suppress("NOTHING_TO_INLINE")
internal class AndroidTextView (context: Context):

	android.widget.TextView(context),
	TextView,
	AndroidView

{


	////////////////////////////////////////////////////////////////////////////////////////////////////

	override var font: Font? = null; set (font) {
		field = font
		if (font == null) setTypeface(null) else {
			// Any Font that is not an AndroidFont makes this cast throw ClassCastException. The
			// font's `modifier` is passed as the typeface style.
			font as AndroidFont
			setTypeface(font.androidTypeface, font.modifier)
		}
	}

	private var onUpdateAction: Action = DoNothingAction

	override var spans: List<Span>? = null; set (spans) {
		// Compares with equals, so an equal list skips the text rebuild.
		if (field == spans) return
		field = spans
		updateText()
	}

	override var strikeThrough = false; set (strikeThrough) {
		field = strikeThrough
		if (strikeThrough) {
			// OR sets only the strike-through bit, and AND with its inverse clears only that bit,
			// so other paint flags are kept.
			paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
		} else {
			paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
		}
	}

	override var value = ""; set (value) {
		if (field == value) return
		field = value
		updateText()
	}

	// Kotlin does not run custom setters for property initializers, so the widget keeps its
	// default color until this is assigned.
	override var colorArgb = 0; set (colorArgb) {
		field = colorArgb
		setTextColor(colorArgb)
	}

	override var color: Color
		get() = Color(colorArgb)
		// Keeps no state of its own; it reads and writes through `colorArgb`.
		set (color) { colorArgb = color.argb }

	override var textHorizontalAlign = left; set (horizontalAlign) {
		field = horizontalAlign
		// Any value other than left or right, including center, maps to CENTER_HORIZONTAL. The
		// assignment replaces the whole gravity, so any vertical gravity set elsewhere is lost.
		gravity = when (horizontalAlign) {
			left -> Gravity.LEFT
			right -> Gravity.RIGHT
			else -> Gravity.CENTER_HORIZONTAL
		}
	}

	// As with `colorArgb`, the initial 0 is never applied, so alpha stays at the widget default
	// until assigned.
	override var opacity = 0F; set (opacity) {
		field = opacity
		alpha = opacity
	}

	override var weight = 1F

	override var horizontalAlign = center

	override var verticalAlign = center

	override var maxLinesCount = Int.MAX_VALUE; set (count) {
		field = count
		// Single-line mode is set before `maxLines` so that `maxLines` wins. Turning single-line
		// mode on or off resets the line limit, and the next assignment restores `count`.
		isSingleLine = count == 1
		minLines = 1
		maxLines = count
	}

	override var widthDp = 0F

	override var sizeSp = 12F; set (sizeSp) {
		field = sizeSp
		// The SP unit lets the system font scale apply.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
	}

	override var lineSpacingExtraDp = 0F; set (lineSpacingExtraDp) {
		field = lineSpacingExtraDp
		// Converts dp to whole pixels by truncation, for example 1.5 dp at density 1.5 gives 2.25,
		// which becomes 2 px. The multiplier 1F keeps the font's normal line height.
		setLineSpacing(
			when (lineSpacingExtraDp) {
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (lineSpacingExtraDp * screenDensityFactor).toInt()
			}.toFloat(),
			1F
		)
	}

	override var toEllipsize = false; set (toEllipsize) {
		field = toEllipsize
		// END puts the ellipsis at the end of the text; false removes ellipsizing.
		ellipsize = if (toEllipsize) TextUtils.TruncateAt.END else null
	}

	override var toUnderscore = false; set (toUnderscore) {
		field = toUnderscore
		paintFlags = if (toUnderscore) {
			paintFlags or Paint.UNDERLINE_TEXT_FLAG
		} else {
			paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////

	init {
		setClipToOutline(false)
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////

	override fun setUpdateAction (action: Action) { onUpdateAction = action }
	override fun callUpdateAction() { onUpdateAction.run() }

	////////////////////////////////////////////////////////////////////////////////////////////////////

	private fun updateText() {
		val spans = this.spans
		if (spans != null) {
			val spannable = SpannableString.valueOf(value)
			for (index in 0L until spans.length) {
				val span = spans.get(index)
				// Indices are used unchanged, and setSpan throws IndexOutOfBoundsException if they
				// fall outside `value`.
				val start = span.startCharIndex
				val end = span.endCharIndex
				// A span without a color adds no color span, but it can still be a link.
				span.color?.let {
					spannable.setSpan(ForegroundColorSpan(it.argb), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				}
				if (span is Link) {
					spannable.setSpan(
						object: ClickableSpan() {
							override fun onClick (widget: android.view.View) { span.onClick() }
						},
						start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
					)
				}
			}
			setText(spannable)
			// Links are only clickable with a link movement method
			var hasLinks = false
			for (index in 0L until spans.length) {
				if (spans.get(index) is Link) {
					hasLinks = true
					break
				}
			}
			// Clearing the movement method when there are no links undoes a link movement method
			// left by earlier spans.
			if (hasLinks) {
				movementMethod = LinkMovementMethod.getInstance()
			} else {
				movementMethod = null
			}
		} else {
			// Null spans show `value` as plain text.
			setText(value)
		}
		// New text can change the measured size, so a layout pass is requested after every
		// rebuild.
		requestLayout()
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////

	override fun getIntrinsicMinWidthInPx (containerHeight: Int) = super<AndroidView>.getIntrinsicMinWidthInPx(containerHeight)
	// Picks AndroidView's intrinsic-size implementation over those of the other supertypes.
	override fun getIntrinsicMinHeightInPx (containerWidth: Int) = super<AndroidView>.getIntrinsicMinHeightInPx(containerWidth)

	////////////////////////////////////////////////////////////////////////////////////////////////////

}
