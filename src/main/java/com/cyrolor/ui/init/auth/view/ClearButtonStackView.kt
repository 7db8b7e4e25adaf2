/*
 * Builds a StackView whose layout, opacity, translation and debug values return the arguments, but
 * whose width and height come from two other views instead of from its children. Each getter is
 * evaluated on every read. The stack's size therefore follows widthView.layoutWidth and
 * heightView.layoutHeight if those change, while the other values stay fixed.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

fun ClearButtonStackView(
    layoutWeight: Float,
    horizontalAlign: Float,
    verticalAlign: Float,
    opacity: Float,
    translationX: Float,
    translationY: Float,
    children: List<View>,
    debugName: String?,
    debugColor: Color?,
    widthView: View,
    heightView: View
): StackView {

    return object : StackView() {

        override val layoutWeight: Float
            get() =
                layoutWeight

        override val layoutHorizontalAlign: Float
            get() =
                horizontalAlign

        override val layoutVerticalAlign: Float
            get() =
                verticalAlign

        override val opacity: Float
            get() =
                opacity

        override val translationX: Float
            get() =
                translationX

        override val translationY: Float
            get() =
                translationY

        override val subviews get() =
            children

        override val debugName: String?
            get() =
                debugName

        override val debugColor: Color?
            get() =
                debugColor

        /**
         * Width and height come from separate views so a caller can size the stack to a single
         * child, as PhoneFieldDecoratorView does by passing its padding view as both.
         */
        override val layoutHeight: Float
            get() =
                heightView.layoutHeight

        override val layoutWidth: Float
            get() =
                widthView.layoutWidth
    }
}
