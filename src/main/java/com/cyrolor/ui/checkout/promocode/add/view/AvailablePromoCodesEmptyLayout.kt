/*
 * Builds the empty-state screen for the add-promo-code view as an extension on
 * AddPromoViewController. It returns one centered column that stacks a top gap, an image, a bold
 * 18-point title, a smaller gap and a gray 14-point body text. Every value is computed once into
 * local vals. The anonymous views' getters then only return those captured values.
 */
package com.cyrolor.ui.checkout.promocode.add.view

import com.cyrolor.R
import com.cyrolor.ui.checkout.promocode.add.AddPromoViewController
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

fun AddPromoViewController.AvailablePromoCodesEmptyLayout(): ColumnView {

    // The gap is 21 minus the shared padding, so with a padding of 16 it is 5 high.
    val topSpace = Space(height = 21 - pribeTorPadding)

    // Negative infinity lets the image take its content size
    val image = Image(
        width = Float.NEGATIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        image = getResImage(R.drawable.no_promocodes)
    )

    val imageSpace = Space(height = pribeTorPadding)

    // Resource strings and styling are read into locals once here. The overriding getters below
    // run on every read, and this way they return the same captured objects instead of repeating
    // the resource lookups.
    val titleTextAlign = center
    val titleFont = Font.defaultBold
    val titleColor = pribeTorBlack
    val titleText = getResString(R.string.noAvailablePromoCodes)
    val titleHorizontalAlign = center
    val titleVerticalAlign = center
    // An empty span list means no part of the title gets separate styling, so the whole string is
    // drawn with the font and color above.
    val titleSpans: List<Span> = List()

    val title = object : TextView() {
        // The width uses positive infinity, unlike the content-size marker used for the height.
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = titleHorizontalAlign
        override val layoutVerticalAlign get() = titleVerticalAlign
        override val opacity get() = 1F
        override val translationY get() = 0F
        override val textHorizontalAlign get() = titleTextAlign
        override val size get() = 18F
        override val font get() = titleFont
        override val color get() = titleColor
        override val text get() = titleText
        // Length and line limits are set to Int.MAX_VALUE and ellipsizing is off, so a long
        // localized string wraps over as many lines as it needs rather than being cut.
        override val maxLength get() = Int.MAX_VALUE
        override val maxLinesCount get() = Int.MAX_VALUE
        override val lineSpacingExtra get() = 0F
        override val toEllipsize get() = false
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans: List<Span> get() = titleSpans
        override val isSelectable get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }

    // Half the shared padding, so a padding of 16 gives an 8-high gap between title and body.
    val titleSpace = Space(height = pribeTorPadding / 2)

    val bodyTextAlign = center
    val bodyColor = pribeTorGray1
    val bodyText = getResString(R.string.noAvailablePromoCodesBody)
    val bodyHorizontalAlign = center
    val bodyVerticalAlign = center
    val bodySpans: List<Span> = List()

    // Mirrors the title view but with regular weight, 14-point size and the gray color, and with
    // its own empty span list.
    val body = object : TextView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = bodyHorizontalAlign
        override val layoutVerticalAlign get() = bodyVerticalAlign
        override val opacity get() = 1F
        override val translationY get() = 0F
        override val textHorizontalAlign get() = bodyTextAlign
        override val size get() = 14F
        override val font get() = Font.default
        override val color get() = bodyColor
        override val text get() = bodyText
        override val maxLength get() = Int.MAX_VALUE
        override val maxLinesCount get() = Int.MAX_VALUE
        override val lineSpacingExtra get() = 0F
        override val toEllipsize get() = false
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans: List<Span> get() = bodySpans
        override val isSelectable get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }

    // The order in this list is the top-to-bottom order in which the column stacks the views.
    val children = List<View>(topSpace, image, imageSpace, title, titleSpace, body)

    val columnHorizontalAlign = center
    val columnVerticalAlign = center

    // Centers the stacked children with the same negative-infinity height convention as the texts.
    return object : ColumnView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = columnHorizontalAlign
        override val layoutVerticalAlign get() = columnVerticalAlign
        override val opacity get() = 1F
        override val subviews: List<View> get() = children
        override val toAnimateLayoutChanges get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur get() = false
        override val isImmutable get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled get() = false
        /**
         * The container lifecycle hooks are empty, so opening, updating or closing the column runs
         * no extra work.
         */
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

}
