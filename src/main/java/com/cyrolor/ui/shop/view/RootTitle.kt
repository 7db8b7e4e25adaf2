/*
 * Builds the catalog header row: a bold, size 30, left-aligned title taken from the catalog string
 * resource, padded 16 on the sides and 8 above and below, followed by the title buttons and an
 * 8-unit trailing space. The text, the empty span list and the child list are all created once
 * when the function runs. The view getters then return those same values, so the header does not
 * change after it is built.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.shop.ShopViewController
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.simple.text.TextView
import ic.graphics.color.Color
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

fun ShopViewController.RootTitle(): RowView {
    // The resource is looked up once here, so the title keeps this text for as long as this row
    // exists.
    val titleText = getResString(R.string.catalog)
    // An empty span list, so no part of the title gets extra styling.
    val titleSpans = List<Span>()
    val title = object : TextView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val translationY get() = 0f
        override val textHorizontalAlign get() = left
        override val size get() = 30f
        override val font get() = Font.DefaultBold
        override val color get() = pribeTorBlack
        override val text get() = titleText
        // Both limits are set to Int.MAX_VALUE and ellipsizing is off, so the title is given no
        // length or line cap and is not shortened with an ellipsis.
        override val maxLength get() = Int.MAX_VALUE
        override val maxLinesCount get() = Int.MAX_VALUE
        override val lineSpacingExtra get() = 0f
        override val toEllipsize get() = false
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans get() = titleSpans
        override val isSelectable get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }
    // The padding wraps the title rather than the whole row, so the buttons after it sit outside
    // the 16 and 8 insets.
    val paddedTitle = object : PaddingView() {
        override val translationY get() = 0f
        override val leftPadding get() = 16f
        override val rightPadding get() = 16f
        override val topPadding get() = 8f
        override val bottomPadding get() = 8f
        override val subview: View get() = title
        override val layoutWeight get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled get() = false
    }
    // Order sets the layout from start to end: padded title, then the buttons, then an 8-unit gap
    // that keeps the buttons off the row's far edge.
    val children = List<View>(
        paddedTitle,
        TitleButtons(),
        Space(8f)
    )
    // The row returns the same children list on every read, so its contents stay fixed after
    // construction.
    return object : RowView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val subviews get() = children
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val translationY get() = 0f
    }
}
