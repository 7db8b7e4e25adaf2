/*
 * Builds a hint layout for the city-selection controller. It is a column with a 48dp transparent
 * spacer, the enterCityName hint in light gray with 20dp padding on every side, and a transparent
 * filler below. Sizes of Float.POSITIVE_INFINITY fill the axis and NEGATIVE_INFINITY wrap the
 * content. The column fills its parent, and the same dynamic/static rule used for other columns
 * decides whether its children are set now or by its update action.
 */
package com.cyrolor.ui.flows.addresses.selectcity.view

import com.cyrolor.R
import com.cyrolor.ui.flows.addresses.selectcity.SelectCityGuiController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

internal fun SelectCityGuiController.HintLayout(): ColumnView {
    val topSpace = createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = 48f
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        color = Color.transparent
    }
    val hintText = createTextView().apply {
        widthDp = Float.POSITIVE_INFINITY
        // Height NEGATIVE_INFINITY wraps the text. With unlimited lines and no ellipsis, the hint
        // grows to show its whole string.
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
        value = getResString(R.string.enterCityName)
        color = getResColor(R.color.pribeTorLightGray)
        opacity = 1f
        spans = null
    }
    // The padding fills an axis only where its child fills it, otherwise wraps
    val hintPadding = createPadding().apply {
        // Here the text fills width and wraps height, so this padding fills the width and is as
        // tall as the text plus 40dp.
        widthDp = if (hintText.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        heightDp = if (hintText.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        leftPaddingDp = 20f
        rightPaddingDp = 20f
        topPaddingDp = 20f
        bottomPaddingDp = 20f
        child = hintText
    }
    val bottomSpace = createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        // Unlike the fixed 48dp top spacer, this filler takes the remaining height, which keeps
        // the hint near the top.
        heightDp = Float.POSITIVE_INFINITY
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        color = Color.transparent
    }
    val children = List<View>(topSpace, hintPadding, bottomSpace)
    val onUpdate: () -> Unit = DoNothing
    val column = createColumnView()
    column.widthDp = Float.POSITIVE_INFINITY
    column.heightDp = Float.POSITIVE_INFINITY
    column.weight = 1f
    column.horizontalAlign = center
    column.verticalAlign = center
    column.animateLayoutChanges = false
    // When the child list reports itself dynamic, children are assigned only inside the update
    // action, so the column gets them on each update rather than now.
    if (children is PossiblyDynamic && children.isDynamic) {
        column.updateAction = object : Action {
            override fun run() {
                column.children = children
                onUpdate()
            }
        }
        return column
    }
    column.children = children
    // onUpdate is DoNothing here, so this branch is skipped and a static column gets no update
    // action.
    if (onUpdate != DoNothing) {
        column.updateAction = object : Action {
            override fun run() {
                onUpdate()
            }
        }
    }
    return column
}
