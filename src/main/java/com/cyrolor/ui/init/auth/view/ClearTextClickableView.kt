/*
 * Builds a ClickableView that empties a text input when tapped, with its size, alignment, touch
 * behaviour and debug labels fixed by the arguments. A primary click sends an empty string to
 * input.onTextChange. Secondary clicks are switched off.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

fun ClearTextClickableView(
    isClickEnabled: Boolean,
    clickTouchDirective: TouchDirective,
    clickExtraRadius: Float,
    width: Float,
    height: Float,
    layoutWeight: Float,
    horizontalAlign: Float,
    verticalAlign: Float,
    debugName: String?,
    debugColor: Color?,
    touchDebugName: String?,
    input: TextInput
): ClickableView {

    return object : ClickableView() {

        override val isClickEnabled: Boolean
            get() =
                isClickEnabled

        override val clickTouchDirective: TouchDirective
            get() =
                clickTouchDirective

        /**
         * One radius widens the touch area on all four sides alike; passing 6 adds 6 on the left,
         * right, top and bottom edges.
         */
        override val touchExtraRadiusLeft: Float get() = clickExtraRadius

        override val touchExtraRadiusRight: Float get() = clickExtraRadius

        override val touchExtraRadiusTop: Float get() = clickExtraRadius

        override val touchExtraRadiusBottom: Float get() = clickExtraRadius

        override val layoutWidth: Float get() = width

        override val layoutHeight: Float get() = height

        override val layoutWeight: Float get() = layoutWeight

        override val layoutHorizontalAlign: Float get() = horizontalAlign

        override val layoutVerticalAlign: Float get() = verticalAlign

        override val debugName: String? get() = debugName

        override val debugColor: Color? get() = debugColor

        override val touchDebugName: String? get() = touchDebugName

        override fun onClick() {
            // Clearing is reported through the input's onTextChange callback with an empty string,
            // not by editing any view's text, so it reaches whatever handles that input.
            input.onTextChange("")
        }

        /**
         * Secondary clicks stay disabled, which is why onSecondaryClick below has an empty body.
         */
        override val isSecondaryClickEnabled: Boolean
            get() =
                false

        override fun onSecondaryClick() { }
    }
}
