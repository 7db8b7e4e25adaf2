/*
 * Builds one card for the current-orders list from an Item state, choosing an icon, two status
 * lines and a click target by the Item subtype. The card is a material view around a stack of a
 * light-gray background and a padded row. The row holds the icon, a two-line status column and a
 * white rounded box with the date, the time window and, except for orders to rate, an edit badge.
 * Every view is created through the controller as a ViewScope and configured before being attached
 * to its parent. The finished card is layered with a full-size clickable view, whose action calls
 * back into the controller with the order id.
 */
package com.cyrolor.ui.dashboard.currentorders.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.getPribeTorBlack
import com.cyrolor.ui.common.colors.getPribeTorBlue
import com.cyrolor.ui.common.colors.getPribeTorLighterGray
import com.cyrolor.ui.dashboard.currentorders.CurrentOrdersViewController
import com.cyrolor.ui.dashboard.currentorders.state.Item
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.base.strings.ext.replaceAll
import ic.graphics.color.Color
import ic.gui.align.getCenter
import ic.gui.align.getLeft
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.image.ScaleMode
import ic.gui.view.simple.SimpleView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.util.locale.Locale
import ic.util.locale.getCurrentLocale
import ic.util.text.time.formatTime

/**
 * Returns the root stack for one list entry; the controller receiver provides both the view
 * factory methods and the click callbacks, so nothing is read from outside besides state and
 * resources.
 */
fun CurrentOrdersViewController.ItemView(state: Item): View {
    val controller = this
    // Each when here has no else branch yet yields a value, so it must cover every Item subtype;
    // adding a subtype means extending all four whens in this function and the click handler.
    val image = when (state) {
        is Item.InProgress -> {
            getResImage(R.drawable.largeicon_delivery)
        }
        is Item.Pickup -> {
            getResImage(R.drawable.largeicon_pickup)
        }
        is Item.ToRate -> {
            getResImage(R.drawable.largeicon_rate)
        }
    }
    val midStatus = when (state) {
        is Item.InProgress -> {
            getResString(R.string.wait2)
        }
        is Item.Pickup -> {
            getResString(R.string.pickup)
        }
        is Item.ToRate -> {
            getResString(R.string.rate2)
        }
    }
    // The two text lines are read together: InProgress and ToRate differ only in the bold first
    // line, since both use delivery2 as the faded second line, while Pickup pairs its own first
    // line with ofOrder.
    val status = when (state) {
        is Item.InProgress -> {
            getResString(R.string.delivery2)
        }
        is Item.Pickup -> {
            getResString(R.string.ofOrder)
        }
        is Item.ToRate -> {
            getResString(R.string.delivery2)
        }
    }
    // The date is rendered as the weekday name, a comma, then two-digit day, month and year
    // separated by dots.
    val date = state.date.formatTime(
        "EEEE, dd.MM.yy",
        if(getCurrentLocale().languageCode == "ru") Locale("ru", "RU")
        else Locale("uk", "UA"),
        false
    ).let {
        // Uppercases just the first character so a weekday name that the locale spells in
        // lowercase starts the line capitalized; the rest of the string is unchanged, and an empty
        // string passes through.
        it.replaceFirstChar(Char::uppercaseChar)
    }

    // The controller doubles as the ViewScope, so every create call below builds views owned by
    // this controller.
    val scope: ViewScope = controller

    // Fills the whole card behind the padded row; it is the first child of cardStack, with the
    // content drawn from the second.
    val background = scope.createSolidView()
    background.widthDp = Float.POSITIVE_INFINITY
    background.heightDp = Float.POSITIVE_INFINITY
    background.weight = 1F
    background.horizontalAlign = getCenter()
    background.verticalAlign = getCenter()
    background.opacity = 1F
    background.color = getPribeTorLighterGray()

    //Photo
    val imageView = scope.createImageView()
    imageView.widthDp = Float.NEGATIVE_INFINITY
    imageView.heightDp = Float.NEGATIVE_INFINITY
    imageView.horizontalAlign = getCenter()
    imageView.verticalAlign = getCenter()
    imageView.opacity = 1F
    imageView.toUseAntialiasing = true
    imageView.scaleMode = ScaleMode.Fit
    imageView.image = image
    imageView.tintColorArgb = null

    // A fixed 8 dp gap between the icon and the status text; the gap before the info box,
    // textSpacer below, is 24 dp.
    val imageSpacer = scope.createSolidView()
    imageSpacer.widthDp = 8F
    imageSpacer.heightDp = Float.POSITIVE_INFINITY
    imageSpacer.weight = 1F
    imageSpacer.horizontalAlign = getCenter()
    imageSpacer.verticalAlign = getCenter()
    imageSpacer.opacity = 1F
    imageSpacer.color = Color.transparent

    //Text
    val midStatusView = scope.createTextView()
    midStatusView.widthDp = Float.NEGATIVE_INFINITY
    midStatusView.heightDp = Float.NEGATIVE_INFINITY
    midStatusView.weight = 1F
    midStatusView.horizontalAlign = getLeft()
    midStatusView.verticalAlign = getCenter()
    midStatusView.textHorizontalAlign = getLeft()
    midStatusView.maxLinesCount = Int.MAX_VALUE
    midStatusView.toEllipsize = false
    midStatusView.strikeThrough = false
    midStatusView.lineSpacingExtraDp = 0F
    midStatusView.toUnderscore = false
    midStatusView.sizeSp = 13F
    midStatusView.font = Font.defaultBold
    midStatusView.value = midStatus
    midStatusView.color = getPribeTorBlack()
    midStatusView.opacity = 1F
    midStatusView.spans = null

    val statusView = scope.createTextView()
    statusView.widthDp = Float.NEGATIVE_INFINITY
    statusView.heightDp = Float.NEGATIVE_INFINITY
    statusView.weight = 1F
    statusView.horizontalAlign = getLeft()
    statusView.verticalAlign = getCenter()
    statusView.textHorizontalAlign = getLeft()
    statusView.maxLinesCount = Int.MAX_VALUE
    statusView.toEllipsize = false
    statusView.strikeThrough = false
    statusView.lineSpacingExtraDp = 0F
    statusView.toUnderscore = false
    statusView.sizeSp = 12F
    statusView.font = null
    statusView.value = status
    statusView.color = getPribeTorBlack()
    statusView.opacity = 0.5F
    statusView.spans = null

    // Both lines are built fresh for this call; maxLinesCount at Int.MAX_VALUE with ellipsizing
    // off lets long translations wrap instead of being cut.
    val textColumnChildren = List(midStatusView, statusView)
    val textColumnOnUpdate: () -> Unit = DoNothing
    val textColumn = scope.createColumnView()
    textColumn.widthDp = Float.NEGATIVE_INFINITY
    textColumn.heightDp = Float.NEGATIVE_INFINITY
    textColumn.weight = 1F
    textColumn.horizontalAlign = getCenter()
    textColumn.verticalAlign = getCenter()
    textColumn.animateLayoutChanges = false
    // Dynamic children are re-applied on every update
    if (textColumnChildren is PossiblyDynamic && textColumnChildren.isDynamic) {
        textColumn.updateAction = object : Action {
            override fun run() {
                textColumn.children = textColumnChildren
                textColumnOnUpdate()
            }
        }
    } else {
        textColumn.children = textColumnChildren
        // textColumnOnUpdate is fixed to DoNothing, so in the static branch this check fails and
        // no updateAction is installed for the column.
        if (textColumnOnUpdate != DoNothing) {
            textColumn.updateAction = object : Action {
                override fun run() {
                    textColumnOnUpdate()
                }
            }
        }
    }

    val textSpacer = scope.createSolidView()
    textSpacer.widthDp = 24F
    textSpacer.heightDp = Float.POSITIVE_INFINITY
    textSpacer.weight = 1F
    textSpacer.horizontalAlign = getCenter()
    textSpacer.verticalAlign = getCenter()
    textSpacer.opacity = 1F
    textSpacer.color = Color.transparent

    //Info
    val infoBackground = scope.createSolidView()
    // White fill drawn behind the padded date row inside infoStack, giving the info box its
    // contrast against the gray card.
    infoBackground.widthDp = Float.POSITIVE_INFINITY
    infoBackground.heightDp = Float.POSITIVE_INFINITY
    infoBackground.weight = 1F
    infoBackground.horizontalAlign = getCenter()
    infoBackground.verticalAlign = getCenter()
    infoBackground.opacity = 1F
    infoBackground.color = Color.white

    // Unlike the status lines, the date and time lines take POSITIVE_INFINITY width, so they
    // stretch across the info box while their text stays left-aligned.
    val dateView = scope.createTextView()
    dateView.widthDp = Float.POSITIVE_INFINITY
    dateView.heightDp = Float.NEGATIVE_INFINITY
    dateView.weight = 1F
    dateView.horizontalAlign = getCenter()
    dateView.verticalAlign = getCenter()
    dateView.textHorizontalAlign = getLeft()
    dateView.maxLinesCount = Int.MAX_VALUE
    dateView.toEllipsize = false
    dateView.strikeThrough = false
    dateView.lineSpacingExtraDp = 0F
    dateView.toUnderscore = false
    dateView.sizeSp = 13F
    dateView.font = Font.defaultBold
    dateView.value = date
    dateView.color = getPribeTorBlack()
    dateView.opacity = 1F
    dateView.spans = null

    // Prefixes the from label and turns the dash in the time window into the to label: a
    // timeString of "10:00-12:00" becomes the from string, " 10:00 ", the to string, " 12:00". A
    // timeString without a dash only gets the prefix.
    val time =
        getResString(R.string.OrderSuccess_time_from) +
            " " +
            state.timeString.replaceAll("-", " " + getResString(R.string.OrderSuccess_time_to) + " ")
    val timeView = scope.createTextView()
    timeView.widthDp = Float.POSITIVE_INFINITY
    timeView.heightDp = Float.NEGATIVE_INFINITY
    timeView.weight = 1F
    timeView.horizontalAlign = getCenter()
    timeView.verticalAlign = getCenter()
    timeView.textHorizontalAlign = getLeft()
    timeView.maxLinesCount = Int.MAX_VALUE
    timeView.toEllipsize = false
    timeView.strikeThrough = false
    timeView.lineSpacingExtraDp = 0F
    timeView.toUnderscore = false
    timeView.sizeSp = 12F
    timeView.font = null
    timeView.value = time
    timeView.color = getPribeTorBlack()
    timeView.opacity = 0.5F
    timeView.spans = null

    // Same dynamic-versus-static child handling as textColumn; with dateColumnOnUpdate fixed to
    // DoNothing, only a dynamic list leads to an updateAction.
    val dateColumnChildren = List(dateView, timeView)
    val dateColumnOnUpdate: () -> Unit = DoNothing
    val dateColumn = scope.createColumnView()
    dateColumn.widthDp = Float.POSITIVE_INFINITY
    dateColumn.heightDp = Float.NEGATIVE_INFINITY
    dateColumn.weight = 1F
    dateColumn.horizontalAlign = getCenter()
    dateColumn.verticalAlign = getCenter()
    dateColumn.animateLayoutChanges = false
    if (dateColumnChildren is PossiblyDynamic && dateColumnChildren.isDynamic) {
        dateColumn.updateAction = object : Action {
            override fun run() {
                dateColumn.children = dateColumnChildren
                dateColumnOnUpdate()
            }
        }
    } else {
        dateColumn.children = dateColumnChildren
        if (dateColumnOnUpdate != DoNothing) {
            dateColumn.updateAction = object : Action {
                override fun run() {
                    dateColumnOnUpdate()
                }
            }
        }
    }

    // Orders to rate get no edit button
    val actionView: View = when (state) {

        is Item.ToRate -> {
            // A 0 by 0 transparent view keeps the info row at two children, so its layout code
            // stays the same for every subtype.
            val emptyView = scope.createSolidView()
            emptyView.widthDp = 0F
            emptyView.heightDp = 0F
            emptyView.weight = 1F
            emptyView.horizontalAlign = getCenter()
            emptyView.verticalAlign = getCenter()
            emptyView.opacity = 1F
            emptyView.color = Color.transparent
            emptyView
        }

        else -> {
            // The edit badge is a blue solid view under the edit icon, both inside a fixed 28 by
            // 28 dp stack.
            val editBackground = scope.createSolidView()
            editBackground.widthDp = Float.POSITIVE_INFINITY
            editBackground.heightDp = Float.POSITIVE_INFINITY
            editBackground.weight = 1F
            editBackground.horizontalAlign = getCenter()
            editBackground.verticalAlign = getCenter()
            editBackground.opacity = 1F
            editBackground.color = getPribeTorBlue()

            val editImage = scope.createImageView()
            editImage.widthDp = Float.NEGATIVE_INFINITY
            editImage.heightDp = Float.NEGATIVE_INFINITY
            editImage.horizontalAlign = getCenter()
            editImage.verticalAlign = getCenter()
            editImage.opacity = 1F
            editImage.toUseAntialiasing = true
            editImage.scaleMode = ScaleMode.Fit
            editImage.image = getResImage(R.drawable.edit)
            editImage.tintColorArgb = null

            // touch dispatch is left null and no click action is set here, so this badge has no
            // tap behaviour of its own.
            val editStack = scope.createStackView()
            editStack.widthDp = 28F
            editStack.heightDp = 28F
            editStack.horizontalAlign = getCenter()
            editStack.verticalAlign = getCenter()
            editStack.weight = 1F
            editStack.opacity = 1F
            editStack.children = List<SimpleView>(editBackground, editImage)
            editStack.z = 0
            editStack.dispatchTouchEvent = null

            // Each material wrapper copies its child's width and height marker: only
            // POSITIVE_INFINITY carries over, anything else becomes NEGATIVE_INFINITY. For the 28
            // dp editStack both checks fail, so editMaterial gets NEGATIVE_INFINITY for width and
            // height.
            val editMaterial = scope.createMaterialView()
            editMaterial.widthDp =
                if (editStack.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
            editMaterial.heightDp =
                if (editStack.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
            editMaterial.weight = 1F
            editMaterial.opacity = 1F
            editMaterial.horizontalAlign = getCenter()
            editMaterial.verticalAlign = getCenter()
            editMaterial.setMaterialParameters(0F, 10F, 10F, 10F, 10F, 0F, Color.transparent, 0F)
            editMaterial.child = editStack
            editMaterial.rotationDeg = 0F
            editMaterial
        }

    }

    // The date column comes first and takes the stretching width; actionView sits after it at the
    // row's end.
    val infoRowChildren = List<View>(dateColumn, actionView)
    val infoRow = scope.createRowView()
    infoRow.widthDp = Float.POSITIVE_INFINITY
    infoRow.heightDp = Float.NEGATIVE_INFINITY
    infoRow.weight = 1F
    infoRow.horizontalAlign = getCenter()
    infoRow.verticalAlign = getCenter()
    // No onUpdate hook exists for the rows, so only a dynamic list gets an updateAction, which
    // just reassigns the children.
    if (infoRowChildren is PossiblyDynamic && infoRowChildren.isDynamic) {
        infoRow.updateAction = object : Action {
            override fun run() {
                infoRow.children = infoRowChildren
            }
        }
    } else {
        infoRow.children = infoRowChildren
    }

    // Mirrors infoRow's markers the same way as the material views: infoRow is POSITIVE_INFINITY
    // wide and NEGATIVE_INFINITY high, so the padding takes the same pair.
    val infoPadding = scope.createPadding()
    infoPadding.widthDp =
        if (infoRow.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    infoPadding.heightDp =
        if (infoRow.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    infoPadding.horizontalAlign = getCenter()
    infoPadding.verticalAlign = getCenter()
    // 16 dp on the sides and 8 dp top and bottom keep the date text and the edit badge off the
    // white box's edges.
    infoPadding.leftPaddingDp = 16F
    infoPadding.rightPaddingDp = 16F
    infoPadding.topPaddingDp = 8F
    infoPadding.bottomPaddingDp = 8F
    infoPadding.child = infoRow

    val infoStack = scope.createStackView()
    infoStack.widthDp = Float.POSITIVE_INFINITY
    infoStack.heightDp = Float.NEGATIVE_INFINITY
    infoStack.horizontalAlign = getCenter()
    infoStack.verticalAlign = getCenter()
    infoStack.weight = 1F
    infoStack.opacity = 1F
    infoStack.children = List<View>(infoBackground, infoPadding)
    infoStack.z = 0
    infoStack.dispatchTouchEvent = null

    // Applying the rule to infoStack, which has POSITIVE_INFINITY width and NEGATIVE_INFINITY
    // height, gives the same width and height pair here.
    val infoMaterial = scope.createMaterialView()
    infoMaterial.widthDp =
        if (infoStack.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    infoMaterial.heightDp =
        if (infoStack.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    infoMaterial.weight = 1F
    infoMaterial.opacity = 1F
    infoMaterial.horizontalAlign = getCenter()
    infoMaterial.verticalAlign = getCenter()
    infoMaterial.setMaterialParameters(0F, 16F, 16F, 16F, 16F, 0F, Color.transparent, 0F)
    infoMaterial.child = infoStack
    infoMaterial.rotationDeg = 0F

    // Left to right: icon, 8 dp gap, status column, 24 dp gap, info box; changing this order
    // changes which spacer separates which parts.
    val rowChildren = List<View>(imageView, imageSpacer, textColumn, textSpacer, infoMaterial)
    val row = scope.createRowView()
    row.widthDp = Float.POSITIVE_INFINITY
    row.heightDp = Float.NEGATIVE_INFINITY
    row.weight = 1F
    row.horizontalAlign = getCenter()
    row.verticalAlign = getCenter()
    if (rowChildren is PossiblyDynamic && rowChildren.isDynamic) {
        row.updateAction = object : Action {
            override fun run() {
                row.children = rowChildren
            }
        }
    } else {
        row.children = rowChildren
    }

    // The padding is uneven, 12 dp on the left against 20 dp on the other three sides, so the icon
    // sits nearer the card edge than the info box does.
    val rowPadding = scope.createPadding()
    rowPadding.widthDp =
        if (row.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    rowPadding.heightDp =
        if (row.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    rowPadding.horizontalAlign = getCenter()
    rowPadding.verticalAlign = getCenter()
    rowPadding.leftPaddingDp = 12F
    rowPadding.rightPaddingDp = 20F
    rowPadding.topPaddingDp = 20F
    rowPadding.bottomPaddingDp = 20F
    rowPadding.child = row

    // Background first and padded content second; rowPadding carries the row's NEGATIVE_INFINITY
    // height, which cardStack also uses.
    val cardStack = scope.createStackView()
    cardStack.widthDp = Float.POSITIVE_INFINITY
    cardStack.heightDp = Float.NEGATIVE_INFINITY
    cardStack.horizontalAlign = getCenter()
    cardStack.verticalAlign = getCenter()
    cardStack.weight = 1F
    cardStack.opacity = 1F
    cardStack.children = List<View>(background, rowPadding)
    cardStack.z = 0
    cardStack.dispatchTouchEvent = null

    // With cardStack at POSITIVE_INFINITY width and NEGATIVE_INFINITY height, the copying rule
    // gives the card the same pair, which itemStack then reuses directly.
    val card = scope.createMaterialView()
    card.widthDp =
        if (cardStack.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    card.heightDp =
        if (cardStack.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    card.weight = 1F
    card.opacity = 1F
    card.horizontalAlign = getCenter()
    card.verticalAlign = getCenter()
    card.setMaterialParameters(0F, 24F, 24F, 24F, 24F, 0F, Color.transparent, 0F)
    card.child = cardStack
    card.rotationDeg = 0F

    //Main Stack
    val clickableView = scope.createClickableView()
    clickableView.widthDp = Float.POSITIVE_INFINITY
    clickableView.heightDp = Float.POSITIVE_INFINITY
    clickableView.weight = 1F
    clickableView.altClick = false
    clickableView.horizontalAlign = getCenter()
    clickableView.verticalAlign = getCenter()
    clickableView.toEnableClick = true
    clickableView.onClickAction = object : Action {
        override fun run() {
            // The action reads the captured state, so it always reports the order this card was
            // built for. InProgress and Pickup both open the order through onClickOrder, while
            // ToRate goes to onClickRateOrder.
            when (state) {
                is Item.InProgress -> controller.onClickOrder(state.orderId)
                is Item.Pickup -> controller.onClickOrder(state.orderId)
                is Item.ToRate -> controller.onClickRateOrder(state.orderId)
            }
        }
    }

    // Width and height are copied from the card, not recomputed, so they stay equal to the card's
    // markers after the mirroring above.
    val itemStack = scope.createStackView()
    itemStack.widthDp = card.widthDp
    itemStack.heightDp = card.heightDp
    itemStack.horizontalAlign = getCenter()
    itemStack.verticalAlign = getCenter()
    itemStack.weight = 1F
    itemStack.opacity = 1F
    // The clickable view is listed before the card, so both share the same bounds and the card is
    // placed after it in the stack.
    itemStack.children = List<View>(clickableView, card)
    itemStack.z = 0
    itemStack.dispatchTouchEvent = null
    // The caller receives only this outer stack; the inner views are reachable only through it.
    return itemStack
}
