/*
 * Builds a floating bottom popup card from a caller-supplied title view and content view, with an
 * optional drag handle above them. The rows are gathered into an editable list, frozen, and then
 * placed in a column over a white fill inside a padded Material card with rounded corners. That
 * card sits in a bottom-aligned outer column, followed by a BottomDecorSpace.
 */
package com.cyrolor.ui.common.popups.bottom.floating.view

import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.common.dimens.pribeTorPadding

import ic.graphics.color.Color
import ic.gui.align.Bottom
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.touch.TouchScreening
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun ViewScope.PribeTorFloatingBottomPopupView(
    toShowHandle: Boolean,
    titleView: View,
    contentView: View
): ColumnView {
    // Rows are added in a fixed order: handle, title, content. When toShowHandle is false there is
    // no handle row, so the title becomes the first row.
    val children: EditableList<View> = DefaultEditableList()
    if (toShowHandle) {
        // Drag handle: a small rounded bar with vertical spacing
        children.add(
            Column(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                children = List(
                    Space(height = 8F),
                    Material(
                        Solid(pribeTorLightGray, 32F, 5F),
                        cornersRadius = 2.5F
                    ),
                    Space(height = 8F)
                )
            )
        )
    }
    children.add(titleView)
    // In this Stack, contentView is listed after TouchScreening, so the two share one area with
    // the content coming second.
    children.add(
        Stack(
            width = Float.POSITIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            children = List(
                TouchScreening(),
                contentView
            )
        )
    )
    // The list is frozen only after every row has been added, so any new row must be added before
    // this call.
    children.freeze()
    // With verticalAlign = Bottom, the card is pushed to the bottom of the outer column, just
    // above BottomDecorSpace. Inside the card, the white Solid is listed before the rows so that
    // it fills the area behind them.
    return Column(
        width = Float.POSITIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        verticalAlign = Bottom,
        children = List(
            Padding(
                padding = pribeTorPadding,
                child = Material(
                    Stack(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        children = List(
                            Solid(Color.White),
                            Column(
                                width = Float.POSITIVE_INFINITY,
                                height = Float.NEGATIVE_INFINITY,
                                children = children
                            )
                        )
                    ),
                    cornersRadius = 24F
                )
            ),
            BottomDecorSpace()
        )
    )
}
