/*
 * Builds the checkout block shown when personal offers exist: a header row with an uppercased
 * title and a "change" link, a horizontal slide of offer items, and a page indicator below it. The
 * slide and the indicator share the local currentItemIndex. The slide writes it when the user
 * moves to another item and then calls updateView(), and the indicator reads it through a lambda.
 * Offer data comes from personalOffersItems, which is read inside update actions rather than at
 * construction, so the views follow the controller's current list on each update.
 */
package com.cyrolor.ui.checkout.view.personaloffers

import com.cyrolor.R
import com.cyrolor.io.cart.personalOffersCartItemsByPromoCode
import com.cyrolor.ui.checkout.CheckoutViewController
import com.cyrolor.ui.checkout.state.CheckoutPersonalOfferProductState
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.common.view.PribeTorSlideIndicator
import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.gui.view.hslide.SlideItemViewScope
import ic.gui.view.switch_.trans.NoTransitionCalculator
import ic.gui.view.switch_.trans.TransitionCalculator
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun CheckoutViewController.PersonalOffersNonEmptyView(): ColumnView {

    // The controller itself serves as the ViewScope. The indicator switch also captures scope so
    // it can build its empty view later, on first need.
    val scope: ViewScope = this

    // The slide callback and the indicator lambda both capture this variable by reference, so a
    // write in one is seen by the other. It starts at 0 to match the slide's initial index.
    var currentItemIndex: Long = 0

    val topSpace = scope.createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = 32f
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        color = Color.transparent
    }

    val leftSpace = scope.createSolidView().apply {
        widthDp = 20f
        heightDp = Float.POSITIVE_INFINITY
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        color = Color.transparent
    }

    val titleText = scope.createTextView().apply {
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
        sizeSp = 13f
        font = Font.defaultBold
        // The resource string is uppercased and a colon is appended, so a resource reading
        // "Offers" shows as "OFFERS:".
        value = "${getResString(R.string.personalOffers).uppercase()}:"
        color = pribeTorLightGray
        opacity = 1f
        spans = null
    }

    val changeText = scope.createTextView().apply {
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
        font = null
        value = getResString(R.string.change)
        color = pribeTorBlue
        opacity = 1f
        spans = null
    }

    val changeClickable = scope.createClickableView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.POSITIVE_INFINITY
        weight = 1f
        altClick = false
        horizontalAlign = center
        verticalAlign = center
        toEnableClick = true
        onClickAction = object : Action {
            override fun run() {
                // The key set of the promo-code map is read when the click happens, not when the
                // view is built, so later changes to the cart are passed on.
                goToPersonalOffers(personalOffersCartItemsByPromoCode.keys)
            }
        }
    }

    // The clickable area takes the size of the "change" text
    val changeStack = scope.createStackView().apply {
        // These sizes are copied once, here. Changing changeText's size later does not resize the
        // stack.
        widthDp = changeText.widthDp
        heightDp = changeText.heightDp
        horizontalAlign = center
        verticalAlign = center
        weight = 1f
        opacity = 1f
        children = List<View>(changeClickable, changeText)
        dispatchTouchEvent = null
    }

    val rightSpace = scope.createSolidView().apply {
        widthDp = 20f
        heightDp = Float.POSITIVE_INFINITY
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        color = Color.transparent
    }

    val rowChildren = List<View>(leftSpace, titleText, changeStack, rightSpace)
    val row = scope.createRowView()
    row.widthDp = Float.POSITIVE_INFINITY
    row.heightDp = Float.NEGATIVE_INFINITY
    row.weight = 1f
    row.horizontalAlign = center
    row.verticalAlign = center
    // A non-dynamic list is assigned once. A dynamic list is instead reassigned on every update,
    // so the row follows its current content.
    if (rowChildren !is PossiblyDynamic || !rowChildren.isDynamic) {
        row.children = rowChildren
    } else {
        row.updateAction = object : Action {
            override fun run() {
                row.children = rowChildren
            }
        }
    }

    val middleSpace = scope.createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = 12f
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        color = Color.transparent
    }

    val horizontalSlide = scope.createHorizontalSlideView()
    horizontalSlide.widthDp = Float.POSITIVE_INFINITY
    horizontalSlide.heightDp = 96f
    horizontalSlide.horizontalAlign = center
    horizontalSlide.verticalAlign = center
    horizontalSlide.opacity = 1f
    horizontalSlide.currentItemIndex = 0L
    // Each slide item gets a lambda rather than a value. PersonalOffersItemView therefore reads
    // slideItemScope.thisItem each time it asks, following whatever item is bound to that slot.
    horizontalSlide.initChild = { slideItemScope: SlideItemViewScope<CheckoutPersonalOfferProductState> ->

        PersonalOffersItemView(
            { slideItemScope.thisItem }
        )

    }
    // The new index is stored before updateView() is called, so the indicator, which reads
    // currentItemIndex, shows the new position during that same update.
    horizontalSlide.onCurrentItemChanged = { index: Long ->

        currentItemIndex = index

        updateView()

    }
    horizontalSlide.updateAction = object : Action {
        override fun run() {
            // Items are reassigned on each update. Because of the !!, personalOffersItems must be
            // non-null whenever this view updates, whereas the indicator treats null as zero
            // items.
            horizontalSlide.items = personalOffersItems!!
        }
    }

    val slidePadding = scope.createPadding().apply {
        // The padding mirrors the slide's size mode. Width stays positive infinity because the
        // slide's width is positive infinity. The fixed 96dp height is not positive infinity, so
        // the padding's height becomes negative infinity.
        widthDp = if (horizontalSlide.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        heightDp = if (horizontalSlide.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        // The 20dp left padding matches leftSpace in the header row; the right side uses 15dp.
        leftPaddingDp = 20f
        rightPaddingDp = 15f
        topPaddingDp = 0f
        bottomPaddingDp = 0f
        child = horizontalSlide
    }

    val indicatorSpace = scope.createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = 12f
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        color = Color.transparent
    }

    // Both the indicator's count and its position are read through lambdas, so each update sees
    // current data. The count falls back to 0 when personalOffersItems is null.
    val indicatorChildren = List<View>(
        indicatorSpace,
        PribeTorSlideIndicator(
            { personalOffersItems?.length ?: 0L },
            { currentItemIndex },
        )
    )
    // Because this is DoNothing, the non-dynamic branch below installs no updateAction, and the
    // children are simply set once.
    val indicatorOnUpdate: () -> Unit = DoNothing
    val indicatorColumn = scope.createColumnView()
    indicatorColumn.widthDp = Float.POSITIVE_INFINITY
    indicatorColumn.heightDp = Float.NEGATIVE_INFINITY
    indicatorColumn.weight = 1f
    indicatorColumn.horizontalAlign = center
    indicatorColumn.verticalAlign = center
    indicatorColumn.animateLayoutChanges = false
    if (indicatorChildren !is PossiblyDynamic || !indicatorChildren.isDynamic) {
        indicatorColumn.children = indicatorChildren
        if (indicatorOnUpdate != DoNothing) {
            indicatorColumn.updateAction = object : Action {
                override fun run() {
                    indicatorOnUpdate()
                }
            }
        }
    } else {
        indicatorColumn.updateAction = object : Action {
            override fun run() {
                indicatorColumn.children = indicatorChildren
                indicatorOnUpdate()
            }
        }
    }

    // Shows the slide indicator only when there is more than one offer
    var noView: View? = null
    val transitionCalculator: TransitionCalculator<Unit> = NoTransitionCalculator
    val indicatorSwitch = scope.createSwitchView()
    indicatorSwitch.widthDp = indicatorColumn.widthDp
    indicatorSwitch.heightDp = indicatorColumn.heightDp
    indicatorSwitch.weight = 1f
    indicatorSwitch.horizontalAlign = center
    indicatorSwitch.verticalAlign = center
    indicatorSwitch.transitionCalculator = transitionCalculator
    indicatorSwitch.updateAction = object : Action {
        override fun run() {
            // With more than one offer, the switch shows the indicator column. With null, zero or
            // one item (for example, a single offer), it shows an empty placeholder instead.
            if (personalOffersItems != null && personalOffersItems!!.length > 1L) {
                indicatorSwitch.child = indicatorColumn
                return
            }
            // The 0x0 transparent placeholder is built the first time it is needed and cached in
            // noView. Later updates reuse that one view instead of creating a new one each time.
            var emptyView = noView
            if (emptyView == null) {
                emptyView = scope.createSolidView().apply {
                    widthDp = 0f
                    heightDp = 0f
                    weight = 1f
                    horizontalAlign = center
                    verticalAlign = center
                    opacity = 1f
                    color = Color.transparent
                }
                noView = emptyView
            }
            indicatorSwitch.child = emptyView
        }
    }

    // From top to bottom: a 32dp spacer, the header row, a 12dp spacer, the padded slide, and the
    // indicator switch.
    val children = List<View>(topSpace, row, middleSpace, slidePadding, indicatorSwitch)
    val onUpdate: () -> Unit = DoNothing
    val column = scope.createColumnView()
    column.widthDp = Float.POSITIVE_INFINITY
    column.heightDp = Float.NEGATIVE_INFINITY
    column.weight = 1f
    column.horizontalAlign = center
    column.verticalAlign = center
    column.animateLayoutChanges = false
    // As with the indicator column, onUpdate is DoNothing, so a non-dynamic children list leaves
    // the outer column without an update action of its own.
    if (children !is PossiblyDynamic || !children.isDynamic) {
        column.children = children
        if (onUpdate != DoNothing) {
            column.updateAction = object : Action {
                override fun run() {
                    onUpdate()
                }
            }
        }
    } else {
        column.updateAction = object : Action {
            override fun run() {
                column.children = children
                onUpdate()
            }
        }
    }
    return column

}
