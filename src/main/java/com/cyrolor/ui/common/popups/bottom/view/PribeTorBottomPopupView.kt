/*
 * Builds a popup sheet anchored to the bottom of the screen. The outer column holds a top decor
 * space, a fixed 32-unit gap, and then a white panel with rounded top corners. Inside that panel,
 * an inner column stacks an optional handle bar, an optional title view, and the content area. The
 * content area layers a TouchScreening view with the content and a bottom decor space. The same
 * height is passed to the outer column, the panel stack and the inner columns.
 */
package com.cyrolor.ui.common.popups.bottom.view

import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.graphics.color.Color
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.touch.TouchScreening
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun ViewScope.PribeTorBottomPopupView(
    toShowHandle: Boolean,
    height: Float,
    titleView: View?,
    contentView: View,
): ColumnView {
    // The children are added conditionally and in order, so their top-to-bottom order follows the
    // add calls, and a missing handle or title leaves no empty slot.
    val children: EditableList<View> = DefaultEditableList()
    // The handle bar is 40 by 5 with a corner radius of 2.5, half its height, so its ends are
    // fully round; pribeTorPadding / 2f sits above and below it.
    if (toShowHandle) {
        children.add(Column(
            width = Float.POSITIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            weight = 1f,
            horizontalAlign = center,
            verticalAlign = center,
            children = List(
                Space(height = pribeTorPadding / 2f),
                Material(
                Solid(
                    color = pribeTorLightGray,
                    width = 40f,
                    height = 5f,
                ),
                    cornersRadius = 2.5f,
                ),
                Space(height = pribeTorPadding / 2f),
            ),
        ))
    }
    // When titleView is null it is skipped, so the content follows the handle directly, or starts
    // the panel if there is no handle either.
    if (titleView != null) children.add(titleView)
    // BottomDecorSpace sits inside the content column after contentView, so it is part of the
    // white panel rather than being placed below it.
    children.add(Stack(
        width = Float.POSITIVE_INFINITY,
        height = height,
        weight = 1f,
        horizontalAlign = center,
        verticalAlign = center,
        children = List(
            TouchScreening(),
            Column(
                width = Float.POSITIVE_INFINITY,
                height = height,
                weight = 1f,
                horizontalAlign = center,
                verticalAlign = center,
                children = List(
                    contentView,
                    BottomDecorSpace(),
                ),
            ),
        ),
    ))
    // The list is frozen only after every conditional add has run, and before it is handed to the
    // panel's inner Column as its children.
    children.freeze()
    // The outer column uses verticalAlign = bottom to push the panel down, and Material sets only
    // topCornersRadius = 32f, so just the top edge of the white panel is rounded.
    return Column(
        width = Float.POSITIVE_INFINITY,
        height = height,
        verticalAlign = bottom,
        horizontalAlign = center,
        children = List(
            TopDecorSpace(),
            Space(height = 32f),
            Material(
            Stack(
                width = Float.POSITIVE_INFINITY,
                height = height,
                weight = 1f,
                verticalAlign = center,
                horizontalAlign = center,
                children = List(
                    Solid(color = Color.White),
                    Column(
                        width = Float.POSITIVE_INFINITY,
                        height = height,
                        weight = 1f,
                        verticalAlign = center,
                        horizontalAlign = center,
                        children = children,
                    ),
                ),
            ),
                topCornersRadius = 32f,
            ),
        ),
    )
}
