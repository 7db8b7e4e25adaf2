/*
 * Builds the scrollable city list for the city-selection controller. A vertical scroll view holds
 * a column with a 48dp transparent spacer above a cities column. Each time the cities column's
 * update action runs, it gets a fresh CacheConvertList that reads the controller's cities and
 * turns each City into a row. A row is the padded display name over a clickable area, followed by
 * an inset 1dp separator. Tapping a row calls goBackWithSelectedCity with that row's city.
 */
package com.cyrolor.ui.flows.addresses.selectcity.view

import com.cyrolor.R
import com.cyrolor.model.address.city.City
import com.cyrolor.ui.flows.addresses.selectcity.SelectCityGuiController
import com.cyrolor.ui.flows.addresses.selectcity.impl.nameToDisplay
import ic.android.storage.res.getResColor
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.view.View
import ic.gui.view.vscroll.VerticalScrollView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList

internal fun SelectCityGuiController.LoadedContent(): VerticalScrollView {
    val topSpace = createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = 48f
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        color = Color.transparent
    }
    val citiesColumn = createColumnView()
    citiesColumn.widthDp = Float.POSITIVE_INFINITY
    citiesColumn.heightDp = Float.POSITIVE_INFINITY
    citiesColumn.weight = 1f
    citiesColumn.horizontalAlign = center
    citiesColumn.verticalAlign = center
    // The cities column gets no children at build time. They are assigned only when this update
    // action runs, and each run replaces them with a new converting list.
    citiesColumn.updateAction = object : Action {
        override fun run() {
            citiesColumn.children = object : CacheConvertList<City, View>() {

                // Dynamic and not immutable because sourceList reads the controller's cities on
                // every access, so its contents can change between reads.
                override val isDynamic get() = true

                override val isListImmutable get() = false

                // A null cities value yields an empty list, so the column shows no rows.
                override val sourceList get() = cities ?: List()

                // Builds one row: a stack of a full-size clickable and the padded name, then a
                // separator padded 20dp left and right, all in a wrap-height column.
                override fun convertItem(sourceItem: City): View {
                    val city = sourceItem
                    val nameText = createTextView().apply {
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
                        sizeSp = 15f
                        font = null
                        // The label comes from nameToDisplay in the current language, so it may
                        // include the district.
                        value = city.nameToDisplay
                        color = getResColor(R.color.pribeTorBlack)
                        opacity = 1f
                        spans = null
                    }
                    val textView = createPadding().apply {
                        widthDp = if (nameText.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
                        heightDp = if (nameText.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
                        horizontalAlign = center
                        verticalAlign = center
                        leftPaddingDp = 20f
                        rightPaddingDp = 20f
                        topPaddingDp = 20f
                        bottomPaddingDp = 20f
                        child = nameText
                    }
                    // Clickable area stretched under the text, sized by the padded text
                    val clickable = createClickableView().apply {
                        widthDp = Float.POSITIVE_INFINITY
                        heightDp = Float.POSITIVE_INFINITY
                        weight = 1f
                        altClick = false
                        horizontalAlign = center
                        verticalAlign = center
                        toEnableClick = true
                        // The city is captured per row, so a tap anywhere on this row's clickable
                        // returns this row's city.
                        onClickAction = object : Action {
                            override fun run() {
                                goBackWithSelectedCity(city)
                            }
                        }
                    }
                    val stack = createStackView().apply {
                        // Copies the padded text's size. The text fills width and wraps height, so
                        // the stack fills the row width and is as tall as the text plus 40dp of
                        // vertical padding.
                        widthDp = textView.widthDp
                        heightDp = textView.heightDp
                        horizontalAlign = center
                        verticalAlign = center
                        weight = 1f
                        opacity = 1f
                        // The clickable is listed before the padded text and fills the stack, so
                        // it covers the whole area the text defines.
                        children = List<View>(clickable, textView)
                        z = 0
                        dispatchTouchEvent = null
                    }
                    val separator = createSolidView().apply {
                        widthDp = Float.POSITIVE_INFINITY
                        heightDp = 1f
                        weight = 1f
                        horizontalAlign = center
                        verticalAlign = center
                        opacity = 1f
                        color = getResColor(R.color.pribeTorLighterGray)
                    }
                    val separatorPadding = createPadding().apply {
                        widthDp = if (separator.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
                        heightDp = if (separator.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
                        horizontalAlign = center
                        verticalAlign = center
                        leftPaddingDp = 20f
                        rightPaddingDp = 20f
                        topPaddingDp = 0f
                        bottomPaddingDp = 0f
                        child = separator
                    }
                    val itemChildren = List<View>(stack, separatorPadding)
                    val onUpdate: () -> Unit = DoNothing
                    val itemColumn = createColumnView()
                    itemColumn.widthDp = Float.POSITIVE_INFINITY
                    // Wrap height makes each row exactly as tall as its stack plus the 1dp
                    // separator, since the separator has no vertical padding.
                    itemColumn.heightDp = Float.NEGATIVE_INFINITY
                    itemColumn.weight = 1f
                    itemColumn.horizontalAlign = center
                    itemColumn.verticalAlign = center
                    itemColumn.animateLayoutChanges = false
                    // Same child-assignment rule as the outer column. A dynamic list is assigned
                    // only in the update action and the row is returned early; otherwise children
                    // are set now.
                    if (itemChildren is PossiblyDynamic && itemChildren.isDynamic) {
                        itemColumn.updateAction = object : Action {
                            override fun run() {
                                itemColumn.children = itemChildren
                                onUpdate()
                            }
                        }
                        return itemColumn
                    }
                    itemColumn.children = itemChildren
                    // Skipped because onUpdate is DoNothing, so rows get no update action.
                    if (onUpdate != DoNothing) {
                        itemColumn.updateAction = object : Action {
                            override fun run() {
                                onUpdate()
                            }
                        }
                    }
                    return itemColumn
                }
            }
        }
    }
    val children = List<View>(topSpace, citiesColumn)
    val onUpdate: () -> Unit = DoNothing
    val column = createColumnView()
    column.widthDp = Float.POSITIVE_INFINITY
    column.heightDp = Float.POSITIVE_INFINITY
    column.weight = 1f
    column.horizontalAlign = center
    column.verticalAlign = center
    column.animateLayoutChanges = false
    // Unlike HintLayout, this uses if/else instead of an early return, because the column must
    // still be wrapped in the scroll view in both cases.
    if (children is PossiblyDynamic && children.isDynamic) {
        column.updateAction = object : Action {
            override fun run() {
                column.children = children
                onUpdate()
            }
        }
    } else {
        column.children = children
        if (onUpdate != DoNothing) {
            column.updateAction = object : Action {
                override fun run() {
                    onUpdate()
                }
            }
        }
    }
    // The scroll view fills its parent and holds the column, so the list can be scrolled when it
    // is taller than the view.
    val scroll = createVerticalScrollView()
    scroll.widthDp = Float.POSITIVE_INFINITY
    scroll.heightDp = Float.POSITIVE_INFINITY
    scroll.horizontalAlign = center
    scroll.verticalAlign = center
    scroll.child = column
    return scroll
}
