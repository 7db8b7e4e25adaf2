/*
 * Builds the checkout's empty personal-offers card as one view tree: a rounded card with a cropped
 * background image behind a padded column of title, body text and a white rounded button, plus a
 * bags image placed over the card's top right corner. Every view comes from the
 * CheckoutViewController factory methods and is configured in place. Inner views are built first,
 * so each wrapper can read its child's sizes when it is created. Sizes use two sentinels, positive
 * and negative infinity, and several wrappers take positive infinity only when their child has it
 * and negative infinity otherwise. The only behaviour is the button click, which passes the
 * promo-code keys of personalOffersCartItemsByPromoCode to goToPersonalOffers.
 */
package com.cyrolor.ui.checkout.view.personaloffers

import com.cyrolor.R
import com.cyrolor.io.cart.personalOffersCartItemsByPromoCode
import com.cyrolor.ui.checkout.CheckoutViewController
import com.cyrolor.ui.common.colors.pribeTorBlue

import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.view.group.stack.StackView
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

/**
 * Declared as an extension on CheckoutViewController so the create* factories and
 * goToPersonalOffers resolve against the controller; each call builds a new view tree and returns
 * its outermost stack.
 */
fun CheckoutViewController.PersonalOffersEmptyView(): StackView {

    // Used as the corner radius of both the card and the button, and also as the card's top
    // padding, so changing it moves the card down as well as reshaping its corners.
    val cardCornerRadiusDp = 24f
    // Used for all four column insets, the card's left and right margins and the gap between the
    // body and the button, so changing it shifts all of these together.
    val cardContentPaddingDp = 20f

    // Listed first in cardContentView, so it lies beneath the padded column; with Crop scaling and
    // positive-infinity width and height it covers the whole card area behind the text.
    val backgroundView = createImageView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.POSITIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        toUseAntialiasing = true
        scaleMode = ScaleMode.Crop
        image = getResImage(R.drawable.background_personaloffers)
        tintColorArgb = null
    }

    val titleView = createTextView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        textHorizontalAlign = left
        maxLinesCount = Int.MAX_VALUE
        toEllipsize = false
        strikeThrough = false
        lineSpacingExtraDp = 0f
        toUnderscore = false
        sizeSp = 21f
        font = Font.DefaultBold
        value = getResString(R.string.personalOffersBlockTitle)
        color = Color.White
        opacity = 1f
        spans = null
    }

    // Keeps the title clear of the bags image in the top right corner
    val titleSpacerView = createSolidView().apply {
        widthDp = 112f
        heightDp = Float.POSITIVE_INFINITY
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        color = Color.Transparent
    }

    val titleRowChildren = List(titleView, titleSpacerView)
    val titleRowView = createRowView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
    }
    // Children are assigned once when the list is not dynamic; a dynamic list is instead
    // reassigned each time the row's updateAction runs, so the row picks up its current contents.
    if (titleRowChildren !is PossiblyDynamic || !titleRowChildren.isDynamic) {
        titleRowView.children = titleRowChildren
    } else {
        titleRowView.updateAction = object : Action {
            override fun run() {
                titleRowView.children = titleRowChildren
            }
        }
    }

    val titleBodySpaceView = createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        // Fixed 10 dp gap between the title row and the body text.
        heightDp = 10f
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        color = Color.Transparent
    }

    val bodyView = createTextView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        textHorizontalAlign = left
        maxLinesCount = Int.MAX_VALUE
        toEllipsize = false
        strikeThrough = false
        lineSpacingExtraDp = 0f
        toUnderscore = false
        sizeSp = 12f
        font = Font.Default
        value = getResString(R.string.personalOffersBlockBody)
        color = Color.White
        opacity = 1f
        spans = null
    }

    val bodyButtonSpaceView = createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = cardContentPaddingDp
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        color = Color.Transparent
    }

    // Listed first in buttonContentView, so the label sits on this white fill; the button card
    // rounds its corners.
    val buttonBackgroundView = createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.POSITIVE_INFINITY
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        color = Color.White
    }

    val buttonLabelView = createTextView().apply {
        widthDp = Float.NEGATIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        textHorizontalAlign = left
        maxLinesCount = Int.MAX_VALUE
        toEllipsize = false
        strikeThrough = false
        lineSpacingExtraDp = 0f
        toUnderscore = false
        sizeSp = 15f
        font = Font.DefaultBold
        value = getResString(R.string.view)
        color = pribeTorBlue
        opacity = 1f
        spans = null
    }

    val buttonContentView = createStackView().apply {
        widthDp = Float.POSITIVE_INFINITY
        // The 60 dp height is the button's only fixed size; buttonView copies it, and
        // buttonCardView derives its own height sentinel from it.
        heightDp = 60f
        horizontalAlign = center
        verticalAlign = center
        weight = 1f
        opacity = 1f
        children = List(buttonBackgroundView, buttonLabelView)
        dispatchTouchEvent = null
    }

    val buttonClickView = createClickableView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.POSITIVE_INFINITY
        weight = 1f
        altClick = false
        horizontalAlign = center
        verticalAlign = center
        toEnableClick = true
        onClickAction = object : Action {
            override fun run() {
                // The keys are read when the click runs, not when the view is built, so the promo
                // codes passed match the cart map at the moment of the tap.
                goToPersonalOffers(personalOffersCartItemsByPromoCode.keys)
            }
        }
    }

    // Puts the clickable view first and the visible content second, and copies buttonContentView's
    // size, which gives positive-infinity width and a 60 dp height.
    val buttonView = createStackView().apply {
        widthDp = buttonContentView.widthDp
        heightDp = buttonContentView.heightDp
        horizontalAlign = center
        verticalAlign = center
        weight = 1f
        opacity = 1f
        children = List(buttonClickView, buttonContentView)
        dispatchTouchEvent = null
    }

    val buttonCardView = createMaterialView().apply {
        // Worked through: buttonView's width is positive infinity, so this width stays positive
        // infinity; its height is 60, not positive infinity, so this height becomes negative
        // infinity.
        widthDp = if (buttonView.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        heightDp = if (buttonView.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        weight = 1f
        opacity = 1f
        horizontalAlign = center
        verticalAlign = center
        // The same cardCornerRadiusDp is passed four times, matching the outer card's call, so the
        // button and card corners stay equal.
        setMaterialParameters(0f, cardCornerRadiusDp, cardCornerRadiusDp, cardCornerRadiusDp, cardCornerRadiusDp, 0f, Color.Transparent, 0f)
        child = buttonView
        rotationDeg = 0f
    }

    val columnChildren = List(titleRowView, titleBodySpaceView, bodyView, bodyButtonSpaceView, buttonCardView)
    // Left as DoNothing, so the non-dynamic branch below installs no updateAction and the dynamic
    // branch only reassigns the children.
    val onUpdate: () -> Unit = DoNothing
    val columnView = createColumnView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        animateLayoutChanges = false
    }
    // Uses the same dynamic-or-not choice as the title row; onUpdate runs after the children are
    // reassigned in the dynamic case, and in the other case it is installed only when it differs
    // from DoNothing.
    if (columnChildren !is PossiblyDynamic || !columnChildren.isDynamic) {
        columnView.children = columnChildren
        if (onUpdate != DoNothing) {
            columnView.updateAction = object : Action {
                override fun run() {
                    onUpdate()
                }
            }
        }
    } else {
        columnView.updateAction = object : Action {
            override fun run() {
                columnView.children = columnChildren
                onUpdate()
            }
        }
    }

    val columnPaddingView = createPadding().apply {
        // Copies the column's sentinels: the positive-infinity width passes through, and the
        // negative-infinity height stays negative infinity, while the 20 dp insets surround the
        // column on all sides.
        widthDp = if (columnView.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        heightDp = if (columnView.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        leftPaddingDp = cardContentPaddingDp
        rightPaddingDp = cardContentPaddingDp
        topPaddingDp = cardContentPaddingDp
        bottomPaddingDp = cardContentPaddingDp
        child = columnView
    }

    // Background first and padded column second, so the text, spacers and button are layered over
    // the image.
    val cardContentView = createStackView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        weight = 1f
        opacity = 1f
        children = List(backgroundView, columnPaddingView)
        dispatchTouchEvent = null
    }

    val cardView = createMaterialView().apply {
        widthDp = if (cardContentView.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        heightDp = if (cardContentView.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        weight = 1f
        opacity = 1f
        horizontalAlign = center
        verticalAlign = center
        setMaterialParameters(0f, cardCornerRadiusDp, cardCornerRadiusDp, cardCornerRadiusDp, cardCornerRadiusDp, 0f, Color.Transparent, 0f)
        child = cardContentView
        rotationDeg = 0f
    }

    // Insets the card 20 dp on the left and right and 24 dp from the top, with no bottom inset;
    // the top gap leaves room for the bags image to rise above the card.
    val cardPaddingView = createPadding().apply {
        widthDp = if (cardView.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        heightDp = if (cardView.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        leftPaddingDp = cardContentPaddingDp
        rightPaddingDp = cardContentPaddingDp
        topPaddingDp = cardCornerRadiusDp
        bottomPaddingDp = 0f
        child = cardView
    }

    val bagsImageView = createImageView().apply {
        widthDp = Float.NEGATIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        toUseAntialiasing = true
        scaleMode = ScaleMode.Fit
        image = getResImage(R.drawable.image_personaloffers_bags)
        tintColorArgb = null
    }

    // The bags image overlaps the top right corner of the card
    val bagsPaddingView = createPadding().apply {
        widthDp = if (bagsImageView.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        heightDp = if (bagsImageView.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        horizontalAlign = right
        verticalAlign = top
        leftPaddingDp = 0f
        // With top padding 14 against the card's 24, the image starts 10 dp above the card's top
        // edge; with right padding 2 against the card's 20, its right edge lies 18 dp beyond the
        // card's right edge.
        rightPaddingDp = 2f
        topPaddingDp = 14f
        bottomPaddingDp = 0f
        child = bagsImageView
    }

    return createStackView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        weight = 1f
        opacity = 1f
        // cardPaddingView is listed first and bagsPaddingView second, so the bags image is stacked
        // over the card rather than under it.
        children = List(cardPaddingView, bagsPaddingView)
        dispatchTouchEvent = null
    }
}
