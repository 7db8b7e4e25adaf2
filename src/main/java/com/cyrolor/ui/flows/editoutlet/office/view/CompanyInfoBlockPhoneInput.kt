/*
 * Builds the phone-number text field. Its text is read from controller.state.phoneNumber on every
 * read, and all other display and touch properties come from the arguments. Scrolling is handled
 * through scrollController. When the field gains focus, or is clicked while it already has focus,
 * scrollController's scrollView animates to phoneNumberView, offset by scrollOffset. The lateinit
 * textView is pointed at the returned object right after it is constructed, so that onClick can
 * check the field's own focus.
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

internal fun CompanyInfoBlockPhoneInput(
    controller: CreateOfficeOutletViewController,
    scrollController: CreateOfficeOutletViewController,
    width: Float,
    height: Float,
    weight: Float,
    horizontalAlign: Float,
    verticalAlign: Float,
    opacity: Float,
    textHorizontalAlign: Float,
    size: Float,
    font: Font?,
    color: Color,
    maxLength: Int,
    maxLinesCount: Int,
    lineSpacingExtra: Float,
    toEllipsize: Boolean,
    toUnderscore: Boolean,
    toStrikeThrough: Boolean,
    toSpellCheck: Boolean,
    spans: List<Span>,
    isSelectable: Boolean,
    input: TextInput,
    touchExtraRadius: Float,
    debugName: String?,
    debugColor: Color?
) : TextView {

    // This is filled in only by the trailing apply. Any read of it before construction finishes
    // would throw UninitializedPropertyAccessException.
    lateinit var textView: TextView

    return object : TextView() {

        override val layoutWidth get() = width
        override val layoutHeight get() = height
        override val layoutWeight get() = weight
        override val layoutHorizontalAlign get() = horizontalAlign
        override val layoutVerticalAlign get() = verticalAlign
        override val opacity get() = opacity
        override val textHorizontalAlign get() = textHorizontalAlign
        override val size get() = size
        override val font get() = font ?: Font.default
        override val color get() = color
        override val maxLength get() = maxLength
        override val maxLinesCount get() = maxLinesCount
        override val lineSpacingExtra get() = lineSpacingExtra
        override val toEllipsize get() = toEllipsize
        override val toUnderscore get() = toUnderscore
        override val toStrikeThrough get() = toStrikeThrough
        override val toSpellCheck get() = toSpellCheck
        override val spans get() = spans
        override val isSelectable get() = isSelectable
        override val input get() = input
        /**
         * The single touchExtraRadius widens the touch area equally on all four sides.
         */
        override val touchExtraRadiusLeft get() = touchExtraRadius
        override val touchExtraRadiusRight get() = touchExtraRadius
        override val touchExtraRadiusTop get() = touchExtraRadius
        override val touchExtraRadiusBottom get() = touchExtraRadius
        override val debugName get() = debugName
        override val debugColor get() = debugColor

        /**
         * The text is read live from controller state, so the field shows whatever number the
         * state holds at that moment, not a copy taken at creation.
         */
        override val text get() = controller.state.phoneNumber

        override fun onFocus() {
            // The scroll is animated and uses scrollOffset, so the phone field ends up that far
            // from the scrolled-to position rather than flush against it.
            scrollController.scrollView.scrollToDescendant(
                view = scrollController.phoneNumberView,
                toAnimate = true,
                withOffset = scrollController.scrollOffset
            )
        }

        override fun onClick() {
            // textView is this same object, so this checks the field's own focus. A click on an
            // unfocused field does nothing here.
            if (textView.hasFocus) {
                scrollController.scrollView.scrollToDescendant(
                    view = scrollController.phoneNumberView,
                    toAnimate = true,
                    withOffset = scrollController.scrollOffset
                )
            }
        }

        /**
         * Left empty, so focus changes trigger no extra work beyond onFocus.
         */
        override fun onFocusStateChanged() {}

    }.apply {
        // This makes the lateinit available before any click can reach onClick.
        textView = this
    }
}
