/*
 * Builds the row on a house-selection screen that offers the current search query as a custom
 * house. A text view shows a localized label followed by the query, inside a padded row. A
 * clickable overlay is stacked with that padding, and tapping it returns the query as a custom
 * house. Under the stack, a 1 dp light gray divider inset 20 dp on each side is added, and both go
 * into the column this function returns. The query is read each time the text updates and each
 * time the overlay is clicked, not when the views are built.
 */
package com.cyrolor.ui.flows.addresses.selecthouse.view

import com.cyrolor.R
import com.cyrolor.model.address.house.House
import com.cyrolor.ui.flows.addresses.selecthouse.SelectHouseGuiController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

/**
 * As an extension on the controller, the create* factories, query and goBackWithSelectedHouse all
 * resolve against the receiving controller.
 */
fun SelectHouseGuiController.AddCustomHouseButton () : ColumnView {

    val blackColor = getResColor(R.color.pribeTorBlack)

    val text = createTextView()
    text.widthDp = Float.POSITIVE_INFINITY
    text.weight = 1F
    text.horizontalAlign = center
    text.verticalAlign = center
    text.opacity = 1F
    text.toEllipsize = false
    text.textHorizontalAlign = left
    text.sizeSp = 15F
    text.lineSpacingExtraDp = 0F
    text.font = null
    text.strikeThrough = false
    text.colorArgb = blackColor.argb
    text.maxLinesCount = Int.MAX_VALUE
    // The label is recomputed in the update action rather than set once, so it follows the current
    // query; for a query "12A" it reads the addHouse string followed by ": 12A".
    text.updateAction = object : Action {
        override fun run() {
            text.value = getResString(R.string.addHouse) + ": " + query
            text.spans = null
        }
    }

    val rowChildren = List<View>(text)

    val row = createRowView()
    row.widthDp = Float.POSITIVE_INFINITY
    row.heightDp = Float.NEGATIVE_INFINITY
    row.weight = 1F
    row.horizontalAlign = center
    row.verticalAlign = center
    // A dynamic child list is reassigned on every update; any other list is assigned once here.
    if (rowChildren is PossiblyDynamic && rowChildren.isDynamic) {
        row.updateAction = object : Action {
            override fun run() {
                row.children = rowChildren
            }
        }
    } else {
        row.children = rowChildren
    }

    val padding = createPadding()
    // The padding copies only the fill sizing of its child: the row's width is POSITIVE_INFINITY,
    // so the padding width is too, while the row's NEGATIVE_INFINITY height gives
    // NEGATIVE_INFINITY.
    padding.widthDp = if (row.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    padding.heightDp = if (row.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    padding.horizontalAlign = center
    padding.verticalAlign = center
    padding.leftPaddingDp = 20F
    padding.rightPaddingDp = 20F
    padding.topPaddingDp = 20F
    padding.bottomPaddingDp = 20F
    padding.child = row

    // The overlay is POSITIVE_INFINITY in both dimensions, so its clickable area takes the full
    // size of the stack.
    val overlay = createClickableView()
    overlay.widthDp = Float.POSITIVE_INFINITY
    overlay.heightDp = Float.POSITIVE_INFINITY
    overlay.weight = 1F
    overlay.altClick = false
    overlay.horizontalAlign = center
    overlay.verticalAlign = center
    overlay.toEnableClick = true
    overlay.onClickAction = object : Action {
        override fun run() {
            // The click reads the query when it happens, so the custom house matches the text
            // shown at that moment.
            goBackWithSelectedHouse(House.Custom(query))
        }
    }

    val stackChildren = List<View>(padding, overlay)

    val stack = createStackView()
    stack.widthDp = Float.POSITIVE_INFINITY
    stack.heightDp = Float.NEGATIVE_INFINITY
    stack.horizontalAlign = center
    stack.verticalAlign = center
    stack.weight = 1F
    stack.opacity = 1F
    stack.children = stackChildren
    stack.z = 0
    stack.dispatchTouchEvent = null

    val lightGrayColor = getResColor(R.color.pribeTorLightGray)

    val divider = createSolidView()
    divider.widthDp = Float.POSITIVE_INFINITY
    divider.heightDp = 1F
    divider.weight = 1F
    divider.horizontalAlign = center
    divider.verticalAlign = center
    divider.opacity = 1F
    divider.color = lightGrayColor

    val dividerPadding = createPadding()
    // The divider's height is 1, not POSITIVE_INFINITY, so this padding's height becomes
    // NEGATIVE_INFINITY, and the zero top and bottom padding keeps the row at the divider's
    // thickness.
    dividerPadding.widthDp = if (divider.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    dividerPadding.heightDp = if (divider.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    dividerPadding.horizontalAlign = center
    dividerPadding.verticalAlign = center
    dividerPadding.leftPaddingDp = 20F
    dividerPadding.rightPaddingDp = 20F
    dividerPadding.topPaddingDp = 0F
    dividerPadding.bottomPaddingDp = 0F
    dividerPadding.child = divider

    val columnChildren = List<View>(stack, dividerPadding)

    // Because onUpdate is DoNothing, the static path below sets the children once and attaches no
    // update action.
    val onUpdate: () -> Unit = DoNothing

    val column = createColumnView()
    column.widthDp = Float.POSITIVE_INFINITY
    column.heightDp = Float.NEGATIVE_INFINITY
    column.weight = 1F
    column.horizontalAlign = center
    column.verticalAlign = center
    column.animateLayoutChanges = false
    // The dynamic path returns early because its update action already reassigns the children and
    // calls onUpdate.
    if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
        column.updateAction = object : Action {
            override fun run() {
                column.children = columnChildren
                onUpdate()
            }
        }
        return column
    }
    column.children = columnChildren
    if (onUpdate != DoNothing) {
        column.updateAction = object : Action {
            override fun run() {
                onUpdate()
            }
        }
    }
    return column

}
