/*
 * Builds the editable full-name text view for the office outlet form. Its text is read from
 * state.fullName on each access, edits go through the supplied TextInput, and every layout and
 * style value comes from the arguments. On focus, and on a click while the view held in textView
 * has focus, it asks the controller's scrollView to scroll to fullNameView using scrollOffset. The
 * caller must fill textView.element before the first click, because onClick throws while it is
 * null.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import com.cyrolor.ui.flows.editoutlet.office.impl.scrollOffset

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import kotlin.jvm.internal.Ref

/**
 * textView is a holder that is read at click time. It can therefore be filled after this function
 * returns, for example with the view this function returns.
 */
fun CreateOfficeOutletViewController.getCompanyInfoBlockInput(
    textView: Ref.ObjectRef<TextView?>,
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.NEGATIVE_INFINITY,
    layoutWeight: Float = 0F,
    layoutHorizontalAlign: Float = 0F,
    layoutVerticalAlign: Float = 0F,
    opacity: Float = 1F,
    textHorizontalAlign: Float = 0F,
    size: Float = 0F,
    font: Font? = null,
    color: Color,
    maxLength: Int = Int.MAX_VALUE,
    maxLinesCount: Int = Int.MAX_VALUE,
    lineSpacingExtra: Float = 0F,
    toEllipsize: Boolean = false,
    toUnderscore: Boolean = false,
    toStrikeThrough: Boolean = false,
    toSpellCheck: Boolean = false,
    spans: List<Span> = List(),
    isSelectable: Boolean = true,
    input: TextInput,
    touchExtraRadius: Float = 0F,
    debugName: String? = null,
    debugColor: Color? = null,
): TextView {
    return object : TextView() {
        override val layoutWidth = width
        override val layoutHeight = height
        override val layoutWeight = layoutWeight
        override val layoutHorizontalAlign = layoutHorizontalAlign
        override val layoutVerticalAlign = layoutVerticalAlign
        override val opacity = opacity
        override val textHorizontalAlign = textHorizontalAlign
        override val size = size
        override val font = font ?: Font.default
        override val color = color
        override val maxLength = maxLength
        override val maxLinesCount = maxLinesCount
        override val lineSpacingExtra = lineSpacingExtra
        override val toEllipsize = toEllipsize
        override val toUnderscore = toUnderscore
        override val toStrikeThrough = toStrikeThrough
        override val toSpellCheck = toSpellCheck
        override val spans = spans
        override val isSelectable = isSelectable
        override val input = input
        /**
         * A single touchExtraRadius pads all four sides of the hit area by the same amount.
         */
        override val touchExtraRadiusLeft = touchExtraRadius
        override val touchExtraRadiusRight = touchExtraRadius
        override val touchExtraRadiusTop = touchExtraRadius
        override val touchExtraRadiusBottom = touchExtraRadius
        override val debugName = debugName
        override val debugColor = debugColor

        /**
         * The text is a getter, so it always shows the current state.fullName rather than a copy
         * taken at creation.
         */
        override val text: String
            get() = state.fullName

        /**
         * A click scrolls only when the referenced view already has focus. A click on an unfocused
         * view does nothing here, and scrolling on gaining focus is handled in onFocus.
         */
        override fun onClick() {
            // The text view reference must have been set before the first click
            if ((textView.element ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")).hasFocus) {
                // The target is fullNameView rather than this object. The true flag and
                // scrollOffset are passed to scrollToDescendant unchanged.
                scrollView.scrollToDescendant(
                    fullNameView,
                    true,
                    scrollOffset,
                )
            }
        }

        /**
         * This is left empty, and the focus scroll happens in onFocus instead.
         */
        override fun onFocusStateChanged() {}

        override fun onFocus() {
            scrollView.scrollToDescendant(
                fullNameView,
                true,
                scrollOffset,
            )
        }
    }
}
