/*
 * Builds a bottom popup that shows one promo code's cover image, title and description, plus a
 * button that dismisses the popup. The class overrides two builders of PribeTorBottomPopup.
 * initTitleView returns a centered column holding a small gap and the cover image. initContentView
 * returns a padded column holding the title, the description and an outline button. Each view is
 * an anonymous object whose getters return values captured in locals at build time, so the views
 * show promoCode as it was when they were built.
 */
package com.cyrolor.ui.checkout.promocode.info

import com.cyrolor.R
import com.cyrolor.model.checkout.PromoCode
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.view.ButtonStyle
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.graphics.color.Color
import ic.struct.list.List

/**
 * Holds the promo code whose fields fill both builders. The true passed to PribeTorBottomPopup is
 * a constructor flag whose meaning is set by that class.
 */
class PromoCodeInfoPopup (
    val promoCode: PromoCode
) : PribeTorBottomPopup(true) {

    /**
     * Returns the header column: half the standard padding of space, then a 182 by 182 image
     * fitted to its box and loaded from promoCode.coverImageUrl.
     */
    override fun initTitleView(): ColumnView {

        // The list is created once per call, and the subviews getter below returns this same list
        // each time rather than rebuilding it.
        val children: List<View> = List(

            Space(height = pribeTorPadding / 2f),

            Image(
                width = 182f,
                height = 182f,
                scaleMode = ScaleMode.Fit,
                imageUrl = promoCode.coverImageUrl
            )

        )

        // Full width, height wraps the content
        return object : ColumnView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            // The container hooks at the end of this object are empty. The remaining flags are
            // fixed constants, so the column has no animation, debug labels, blur exclusion,
            // deferred fill or manual drawing.
            override val opacity get() = 1f
            override val subviews get() = children
            override val toAnimateLayoutChanges get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val toExcludeFromBlur get() = false
            override val isImmutable get() = false
            override val deferredFill: DeferredFill? get() = null
            override val isManualDrawEnabled get() = false
            override fun afterUpdateContainer() {}
            override fun beforeUpdateContainer() {}
            override fun onCloseContainer() {}
            override fun onOpenContainer() {}
        }

    }

    /**
     * Builds the body: a column of spacing, title, description and button, wrapped in a
     * PaddingView. The padding supplies the side and outer margins.
     */
    override fun initContentView(): PaddingView {

        // The sides get the full standard padding and the bottom gets half of it. For example, if
        // pribeTorPadding were 16, the sides would be 16 and the bottom 8.
        val horizontalPadding = pribeTorPadding
        val bottomPadding = pribeTorPadding / 2f

        val titleFont = Font.defaultBold
        val titleColor = pribeTorBlack
        // The title is read once here, so the getter keeps returning this value even if promoCode
        // is read again later.
        val titleText = promoCode.title
        // An empty span list is passed, so no span objects are applied to the title text.
        val titleSpans: List<Span> = List()

        // The title is 30-unit bold text in pribeTorBlack, left-aligned within a full-width box.
        // It is capped at 4 lines and ellipsized beyond that, with no character limit because
        // maxLength is Int.MAX_VALUE.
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
            override val font get() = titleFont
            override val color get() = titleColor
            override val text get() = titleText
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = 4
            override val lineSpacingExtra get() = 0f
            override val toEllipsize get() = true
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val spans get() = titleSpans
            override val isSelectable get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val input: Nothing? get() = null
        }

        val descriptionColor = pribeTorBlack
        // orEmpty turns a null description into an empty string, so the TextView always receives a
        // non-null text.
        val descriptionText = promoCode.description.orEmpty()
        val descriptionSpans: List<Span> = List()

        // The description is configured like the title but uses the default font at size 14 and
        // allows up to 8 lines before ellipsizing.
        val description = object : TextView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val translationY get() = 0f
            override val textHorizontalAlign get() = left
            override val size get() = 14f
            override val font get() = Font.default
            override val color get() = descriptionColor
            override val text get() = descriptionText
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = 8
            override val lineSpacingExtra get() = 0f
            override val toEllipsize get() = true
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val spans get() = descriptionSpans
            override val isSelectable get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val input: Nothing? get() = null
        }

        // The children are laid out top to bottom in list order. A 24-unit gap comes first, then
        // the title, then half the padding. The description follows, then twice the padding, and
        // the button sits last at the bottom.
        val children: List<View> = List(

            Space(height = 24f),

            title,

            Space(height = pribeTorPadding / 2f),

            description,

            Space(height = pribeTorPadding * 2f),

            PribeTorMainButton(
                ButtonStyle.Outline,
                text = getResString(R.string.understood)
            ) {
                // The button's action calls the popup's close(), which is the only dismissal wired
                // up in these two builders.
                close()
            }

        )

        // This column uses the same layout values as the header column, so it fills the width and
        // its height follows its children.
        val column = object : ColumnView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val subviews get() = children
            override val toAnimateLayoutChanges get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val toExcludeFromBlur get() = false
            override val isImmutable get() = false
            override val deferredFill: DeferredFill? get() = null
            override val isManualDrawEnabled get() = false
            override fun afterUpdateContainer() {}
            override fun beforeUpdateContainer() {}
            override fun onCloseContainer() {}
            override fun onOpenContainer() {}
        }

        // The top padding of 24 adds to the first 24-unit Space in the column, so the title starts
        // 48 units below the top edge of this view.
        return object : PaddingView() {
            override val translationY get() = 0f
            override val leftPadding get() = horizontalPadding
            override val rightPadding get() = horizontalPadding
            override val topPadding get() = 24f
            override val bottomPadding get() = bottomPadding
            override val subview: View get() = column
            override val layoutWeight get() = 1f
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        }

    }

}
