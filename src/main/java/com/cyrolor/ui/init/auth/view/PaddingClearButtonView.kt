/*
 * Builds a PaddingView around one subview. The padding on each side is the sum of a side-specific
 * value, an axis value (horizontal or vertical) and an all-around value, and the other layout and
 * debug properties pass straight through.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

fun PaddingClearButtonView(
    translationY: Float,
    left: Float,
    horizontal: Float,
    padding: Float,
    right: Float,
    top: Float,
    vertical: Float,
    bottom: Float,
    subview: View,
    layoutWeight: Float,
    debugName: String?,
    debugColor: Color?,
    touchDebugName: String?,
    isManualDrawEnabled: Boolean
): PaddingView {

    return object : PaddingView() {

        override val translationY: Float get() = translationY

        /**
         * Example: left 2, horizontal 8 and padding 4 give a left padding of 14. The right side
         * adds right to the same horizontal and padding values.
         */
        override val leftPadding: Float get() = left + horizontal + padding

        override val rightPadding: Float get() = right + horizontal + padding

        override val topPadding: Float get() = top + vertical + padding

        override val bottomPadding: Float get() = bottom + vertical + padding

        override val subview: View get() = subview

        override val layoutWeight: Float get() = layoutWeight

        override val debugName: String? get() = debugName

        override val debugColor: Color? get() = debugColor

        override val touchDebugName: String? get() = touchDebugName

        override val isManualDrawEnabled: Boolean get() = isManualDrawEnabled
    }
}
