/*
 * Builds a bottom popup that asks the user to rate an order as bad or good. The title area shows
 * one centred image, and the content area stacks a bold title, a grey body text and a row of two
 * outline buttons, each area wrapped in padding. Either button closes the popup and then opens the
 * rate order activity for orderId2, with isBad set to true for the left button and false for the
 * right one.
 */
package com.cyrolor.ui.order.rate

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray
import com.cyrolor.ui.common.colors.pribeTorPink
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.view.ButtonStyle
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.scope.GuiScope
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.activity
import ic.gui.view.View
import ic.gui.view.image.ScaleMode
import ic.gui.view.padding.PaddingView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

class RateOrderPopup(
    private val orderId2: String
) : PribeTorBottomPopup(true) {

    /**
     * Pads the image by pribeTorPadding / 2 on every side; the image is set to negative infinity
     * on both axes, so the checks below also give the padding negative infinity and the title area
     * wraps the image.
     */
    override fun GuiScope.initTitleView(): PaddingView {
        // The cast throws ClassCastException if the receiver is a GuiScope that is not also a
        // ViewScope; every create call below is made on the cast value.
        val scope = this as ViewScope
        val padding = pribeTorPadding / 2
        val image = getResImage(R.drawable.largeicon_house_heart)
        val imageView = scope.createImageView().apply {
            // Negative infinity on a size means wrap the content, which the padding's width and
            // height checks below depend on.
            widthDp = Float.NEGATIVE_INFINITY
            heightDp = Float.NEGATIVE_INFINITY
            horizontalAlign = center
            verticalAlign = center
            opacity = 1f
            toUseAntialiasing = true
            scaleMode = ScaleMode.Fit
            this.image = image
            tintColorArgb = null
        }
        return scope.createPadding().apply {
            // Fills the parent only where the child does, otherwise wraps it
            widthDp = if (imageView.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
            heightDp = if (imageView.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
            horizontalAlign = center
            verticalAlign = center
            leftPaddingDp = padding
            rightPaddingDp = padding
            topPaddingDp = padding
            bottomPaddingDp = padding
            child = imageView
        }
    }

    /**
     * Puts the title, a spacer, the body, a spacer and the button row into one column, then pads
     * it by pribeTorPadding on the left, right and bottom but only half that on top.
     */
    override fun GuiScope.initContentView(): PaddingView {
        val scope = this as ViewScope
        // Int.MAX_VALUE lines with ellipsizing off let the title wrap over as many lines as it
        // needs instead of being cut; the body below uses the same settings.
        val titleView = scope.createTextView().apply {
            widthDp = Float.POSITIVE_INFINITY
            heightDp = Float.NEGATIVE_INFINITY
            weight = 1f
            horizontalAlign = center
            verticalAlign = center
            textHorizontalAlign = center
            maxLinesCount = Int.MAX_VALUE
            toEllipsize = false
            strikeThrough = false
            lineSpacingExtraDp = 0f
            toUnderscore = false
            sizeSp = 18f
            font = Font.defaultBold
            value = getResString(R.string.rateTitle)
            color = pribeTorBlack
            opacity = 1f
            spans = null
        }
        // Transparent spacers only take up room: pribeTorPadding / 2 under the title,
        // pribeTorPadding * 2 under the body, and pribeTorPadding across between the two buttons.
        val titleSpacer = scope.createSolidView().apply {
            widthDp = Float.POSITIVE_INFINITY
            heightDp = pribeTorPadding / 2
            weight = 1f
            horizontalAlign = center
            verticalAlign = center
            opacity = 1f
            color = Color.transparent
        }
        val bodyView = scope.createTextView().apply {
            widthDp = Float.POSITIVE_INFINITY
            heightDp = Float.NEGATIVE_INFINITY
            weight = 1f
            horizontalAlign = center
            verticalAlign = center
            textHorizontalAlign = center
            maxLinesCount = Int.MAX_VALUE
            toEllipsize = false
            strikeThrough = false
            lineSpacingExtraDp = 0f
            toUnderscore = false
            sizeSp = 14f
            font = null
            value = getResString(R.string.rateBody)
            color = pribeTorGray
            opacity = 1f
            spans = null
        }
        val bodySpacer = scope.createSolidView().apply {
            widthDp = Float.POSITIVE_INFINITY
            heightDp = pribeTorPadding * 2
            weight = 1f
            horizontalAlign = center
            verticalAlign = center
            opacity = 1f
            color = Color.transparent
        }
        // Left button, pink with its icon on the left; its action calls close before starting the
        // activity with isBad = true.
        val badButton = PribeTorMainButton(
            style = ButtonStyle.Outline, color = pribeTorPink,
            text = getResString(R.string.rateBad),
            icon = getResImage(R.drawable.icon_disapprove)
        ) {
            // The qualified this names the popup itself from inside the button's action.
            this@RateOrderPopup.close()
            activity.startRateOrderActivity(
                orderId2 = orderId2,
                isBad = true
            )
        }
        // Positive infinity height makes the gap fill the row's height, while its width stays
        // fixed at pribeTorPadding.
        val buttonsSpacer = scope.createSolidView().apply {
            widthDp = pribeTorPadding
            heightDp = Float.POSITIVE_INFINITY
            weight = 1f
            horizontalAlign = center
            verticalAlign = center
            opacity = 1f
            color = Color.transparent
        }
        // Right button: no colour is passed, and its icon sits on the right; its action differs
        // from the left button's only in isBad = false.
        val goodButton = PribeTorMainButton(
            style = ButtonStyle.Outline,
            text = getResString(R.string.rateGood),
            rightIcon = getResImage(R.drawable.icon_approve)
        ) {
            this@RateOrderPopup.close()
            activity.startRateOrderActivity(
                orderId2 = orderId2,
                isBad = false
            )
        }
        val rowChildren = List<View>(badButton, buttonsSpacer, goodButton)
        val rowView = scope.createRowView().apply {
            widthDp = Float.POSITIVE_INFINITY
            heightDp = Float.NEGATIVE_INFINITY
            weight = 1f
            horizontalAlign = center
            verticalAlign = center
        }
        // Dynamic lists are applied on each update instead of once
        if (rowChildren is PossiblyDynamic && rowChildren.isDynamic) {
            rowView.updateAction = object : Action {
                override fun run() {
                    rowView.setChildren(rowChildren)
                }
            }
        } else {
            rowView.setChildren(rowChildren)
        }
        val columnChildren = List<View>(titleView, titleSpacer, bodyView, bodySpacer, rowView)
        val columnView = scope.createColumnView().apply {
            widthDp = Float.POSITIVE_INFINITY
            heightDp = Float.NEGATIVE_INFINITY
            weight = 1f
            horizontalAlign = center
            verticalAlign = center
            animateLayoutChanges = false
        }
        // Same check as for the row, applied to the column's five children in top to bottom order.
        if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
            columnView.updateAction = object : Action {
                override fun run() {
                    columnView.setChildren(columnChildren)
                }
            }
        } else {
            columnView.setChildren(columnChildren)
        }
        return scope.createPadding().apply {
            // columnView has positive infinity width and negative infinity height, so this padding
            // fills the width and wraps the height.
            widthDp = if (columnView.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
            heightDp = if (columnView.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
            horizontalAlign = center
            verticalAlign = center
            leftPaddingDp = pribeTorPadding
            rightPaddingDp = pribeTorPadding
            topPaddingDp = pribeTorPadding / 2
            bottomPaddingDp = pribeTorPadding
            child = columnView
        }
    }

}
