/*
 * Builds the phone number TextView. Its style, size, touch radius and input come from the
 * arguments, while the displayed text is read from controller.state.phoneNumber on every access.
 * Input handling is delegated to the given textInput. The view reflects controller state, so the
 * number shown changes when that state changes. A click requires textViewRef to be filled in
 * first, and both focus callbacks do nothing.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.ui.init.auth.AuthViewController
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import kotlin.jvm.internal.Ref

fun PhoneNumberTextInputView(
    width: Float,
    height: Float,
    weight: Float,
    horizontalAlign: Float,
    verticalAlign: Float,
    opacity: Float,
    textHorizontalAlign: Float,
    size: Float,
    fontOrNull: Font?,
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
    textInput: TextInput,
    touchExtraRadius: Float,
    debugName: String?,
    debugColor: Color?,
    textViewRef: Ref.ObjectRef<TextView?>,
    controller: AuthViewController
): TextView {

    return object : TextView() {

        override val layoutWidth: Float get() = width

        override val layoutHeight: Float get() = height

        override val layoutWeight: Float get() = weight

        override val layoutHorizontalAlign: Float get() = horizontalAlign

        override val layoutVerticalAlign: Float get() = verticalAlign

        override val opacity: Float get() = opacity

        override val textHorizontalAlign: Float get() = textHorizontalAlign

        override val size: Float get() = size

        /**
         * A null font falls back to Font.default.
         */
        override val font: Font get() = fontOrNull ?: Font.default

        override val color: Color get() = color

        override val maxLength: Int get() = maxLength

        override val maxLinesCount: Int get() = maxLinesCount

        override val lineSpacingExtra: Float get() = lineSpacingExtra

        override val toEllipsize: Boolean get() = toEllipsize

        override val toUnderscore: Boolean get() = toUnderscore

        override val toStrikeThrough: Boolean get() = toStrikeThrough

        override val toSpellCheck: Boolean get() = toSpellCheck

        override val spans: List<Span> get() = spans

        override val isSelectable: Boolean get() = isSelectable

        override val input: TextInput get() = textInput

        /**
         * The same radius goes to all four sides; for example, 8 widens the touch area by 8 on
         * each edge.
         */
        override val touchExtraRadiusLeft: Float get() = touchExtraRadius

        override val touchExtraRadiusRight: Float get() = touchExtraRadius

        override val touchExtraRadiusTop: Float get() = touchExtraRadius

        override val touchExtraRadiusBottom: Float get() = touchExtraRadius

        override val debugName: String? get() = debugName

        override val debugColor: Color? get() = debugColor

        /**
         * The text is read from the controller rather than captured at construction, so a change
         * to state.phoneNumber shows up on the next read. The value may be null.
         */
        override val text get() = controller.state.phoneNumber

        override fun onClick() {
            // A click before textViewRef.element is set throws
            // UninitializedPropertyAccessException, so the caller must fill the ref before the
            // view can receive clicks.
            val view = textViewRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")

            view.hasFocus
        }

        /**
         * Focus gain and focus state changes need no handling in this view.
         */
        override fun onFocus() { }

        override fun onFocusStateChanged() { }
    }
}
