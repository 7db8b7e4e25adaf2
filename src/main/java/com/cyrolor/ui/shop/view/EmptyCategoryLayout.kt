/*
 * Builds a fixed placeholder column from the categoryNoProducts title and body strings and the
 * image_car drawable. The column stacks an image, a bold title and a gray body text wrapped in
 * padding, with fixed gaps of 24 and 8. An argument-less Space sits at the top and another at the
 * bottom. Every view property is a getter that returns a constant or a local captured when the
 * function runs. So the strings and colors are read once per call, each call builds a fresh view
 * tree, and the returned views never change afterwards.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

fun EmptyCategoryLayout(): ColumnView {
    // The title styling is stored in locals before the anonymous title TextView further down, and
    // that view's getters return these captured values.
    val titleFont = Font.defaultBold
    val titleColor = pribeTorBlack
    val titleText = getResString(R.string.categoryNoProductsTitle)
    // Both span lists are created empty, so neither text view is given any spans.
    val titleSpans = List<Span>()
    val bodyColor = pribeTorGray1
    val bodyText = getResString(R.string.categoryNoProductsBody)
    val bodySpans = List<Span>()
    // The body view is created before the Column because it is handed to the PaddingView as its
    // subview. Its width uses POSITIVE_INFINITY, while the title's width uses NEGATIVE_INFINITY.
    // Its text is also centered, while the title's text is left-aligned.
    val bodyTextView: View = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val translationY: Float get() = 0F
        override val textHorizontalAlign: Float get() = center
        override val size: Float get() = 15F
        override val font: Font get() = Font.default
        override val color: Color get() = bodyColor
        override val text: String get() = bodyText
        // Int.MAX_VALUE for both length and line count, together with ellipsizing turned off, sets
        // no cap on the body text.
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = bodySpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // The type Nothing? admits only null, so this getter can never return anything else.
        override val input: Nothing? get() = null
    }
    // Children are placed in argument order: space, image, a 24 gap, the title, an 8 gap, the
    // padded body, and a space.
    return Column(
        Space(),
        Image(
            width = Float.NEGATIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            image = getResImage(R.drawable.image_car)
        ),
        Space(height = 24F),
        object : TextView() {
            override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1F
            override val translationY: Float get() = 0F
            // The text is left-aligned inside the title's own bounds, while the title itself is
            // placed at center within the column.
            override val textHorizontalAlign: Float get() = left
            override val size: Float get() = 18F
            override val font: Font get() = titleFont
            override val color: Color get() = titleColor
            override val text: String get() = titleText
            override val maxLength: Int get() = Int.MAX_VALUE
            override val maxLinesCount: Int get() = Int.MAX_VALUE
            override val lineSpacingExtra: Float get() = 0F
            override val toEllipsize: Boolean get() = false
            override val toUnderscore: Boolean get() = false
            override val toStrikeThrough: Boolean get() = false
            override val spans: List<Span> get() = titleSpans
            override val isSelectable: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val input: Nothing? get() = null
        },
        Space(height = 8F),
        // Horizontal padding of 32 around the body text
        object : PaddingView() {
            // Top and bottom padding are zero, so the 8 gap above is the only vertical space
            // between the title and the body.
            override val translationY: Float get() = 0F
            override val leftPadding: Float get() = 32F
            override val rightPadding: Float get() = 32F
            override val topPadding: Float get() = 0F
            override val bottomPadding: Float get() = 0F
            override val subview: View get() = bodyTextView
            // A weight of 1 matches the layoutWeight of both text views.
            override val layoutWeight: Float get() = 1F
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled: Boolean get() = false
        },
        Space()
    )
}
