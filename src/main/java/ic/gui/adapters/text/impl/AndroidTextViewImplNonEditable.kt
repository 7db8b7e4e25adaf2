/*
 * Renders a text view model's text and styled spans in a read-only Android TextView.
 * setTextAndSpans stores the pair and redraws only when either has changed. implSetTextAndSpans
 * turns each span into colour, font and click styling over its character range. Touches are passed
 * on only when the model has an input, is selectable or holds a link.
 */
package ic.gui.adapters.text.impl

import ic.funs.effector.find.any
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import ic.funs.effector.find.Found
import ic.gui.font.AndroidFont
import ic.gui.view.simple.text.span.Link
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class AndroidTextViewImplNonEditable(
    internal val view: ic.gui.view.simple.text.TextView,
    androidContext: Context
) : TextView(androidContext) {

    var isTextChangedByUserInput = true

    init {

        // Drops the default font padding so the text's measured height matches its glyphs.
        setClipToOutline(false)

        setIncludeFontPadding(false)

    }

    private var text = ""
    private var spans: List<Span> = List()

    private fun implSetTextAndSpans(text: String, spans: List<Span>) {

        // With no spans the text is set plain and movementMethod keeps its previous value.
        if (spans.length != 0L) {

            val spannable = SpannableString.valueOf(text)

            for (index in 0 until spans.length) {

                val span = spans.get(index)

                val a = span.startCharIndex
                val b = span.endCharIndex

                val color = span.color
                if (color != null) {
                    spannable.setSpan(ForegroundColorSpan(color.argb), a, b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                val font = span.font
                if (font != null) {
                    // Fonts reaching this class must be AndroidFont; any other Font type throws
                    // ClassCastException here.
                    font as AndroidFont
                    spannable.setSpan(
                        CustomTypefaceSpan("", font.androidTypeface, font.modifier),
                        a, b,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                if (span is Link) {
                    spannable.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                span.onClick()
                            }
                        },
                        a, b,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            }

            setText(spannable)

            val hasLink = spans.any { span -> span is Link }

            // Taps reach ClickableSpan only through LinkMovementMethod, so it is set just when a
            // Link exists.
            if (hasLink) {
                movementMethod = LinkMovementMethod.getInstance()
            } else {
                movementMethod = null
            }

        } else {
            setText(text)
        }

    }

    internal var cachedTextSize = Float.NaN

    internal var cachedTextHorizontalAlign = Float.NaN

    fun setTextAndSpans(text: String, spans: List<Span>) {

        if (
            text != this.text ||
            spans != this.spans
        ) {

            this.text = text
            this.spans = spans

            implSetTextAndSpans(text, spans)

        }

    }

    /**
     * Unless the model has an input or is selectable, touches are taken only when a span is a
     * Link. Otherwise false lets the parent handle them.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        if (view.input != null || view.isSelectable) {
            return super.dispatchTouchEvent(event)
        }

        try {

            val viewSpans = view.spans
            for (index in 0 until viewSpans.length) {
                if (viewSpans.get(index) is Link) {
                    throw Found
                }
            }

        } catch (found: Found) {
            return super.dispatchTouchEvent(event)
        }

        return false

    }

}
