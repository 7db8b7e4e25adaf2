/*
 * Builds a non-selectable TextView that shows the given text, with its style fixed by the
 * arguments and its colour tied to the controller. Because color is a getter, each read checks
 * controller.isPhoneError and switches between red and the shared gray without rebuilding the
 * view.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.getPribeTorGray1
import com.cyrolor.ui.init.auth.AuthViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

fun PhoneErrorTextView(
    width: Float,
    weight: Float,
    horizontalAlign: Float,
    verticalAlign: Float,
    opacity: Float,
    textHorizontalAlign: Float,
    size: Float,
    fontOrNull: Font?,
    text: String,
    maxLength: Int,
    maxLinesCount: Int,
    lineSpacingExtra: Float,
    toEllipsize: Boolean,
    toUnderscore: Boolean,
    toStrikeThrough: Boolean,
    spans: List<Span>,
    controller: AuthViewController
): TextView {

    return object : TextView() {

        override val layoutWidth: Float get() = width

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

        override val text: String get() = text

        override val maxLength: Int get() = maxLength

        override val maxLinesCount: Int get() = maxLinesCount

        override val lineSpacingExtra: Float get() = lineSpacingExtra

        override val toEllipsize: Boolean get() = toEllipsize

        override val toUnderscore: Boolean get() = toUnderscore

        override val toStrikeThrough: Boolean get() = toStrikeThrough

        override val spans: List<Span> get() = spans

        /**
         * Red is used only when isPhoneError is true and the phone_number_not_valid string
         * resolves to non-null. In every other case the colour falls back to getPribeTorGray1. The
         * displayed text stays the text argument in all cases; only its colour changes.
         */
        override val color: Color
            get() =
                if (controller.isPhoneError) {
                    val errorText = getResString(R.string.phone_number_not_valid)

                    if (errorText != null) {
                        getResColor(R.color.pribeTorRed)

                    } else {
                        getPribeTorGray1()
                    }

                } else {
                    getPribeTorGray1()
                }

        /**
         * No input is attached, so this view only displays text.
         */
        override val input get() = null

        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

        override val isSelectable: Boolean get() = false
    }
}
