/*
 * Builds a fixed informational block: a column holding a title row, a 20dp spacer and a body row,
 * all with gray 15sp text. The title row places an icon, a 14dp gap and bold title text side by
 * side. The body row indents its text with a blank view, so the body starts where the title
 * starts. Each container either gets its children once, or, when its child list reports itself as
 * dynamic, gets them again from an update action.
 */
package com.cyrolor.ui.checkout.popups.selectdeliverytime

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray

import ic.android.storage.res.getResImage
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.group.column.ColumnView
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun ViewScope.ElectricityBlock(
    title: String,
    body: String
): ColumnView {

    // Only used for the body indent below; the icon view itself is not given this width.
    val width = 24f
    // Shared by the gap after the icon and by the body indent, so changing it keeps the title and
    // the body aligned.
    val mainAxisStaticOffset = 14f

    val icon = createImageView()
    icon.widthDp = Float.NEGATIVE_INFINITY
    icon.heightDp = Float.NEGATIVE_INFINITY
    icon.horizontalAlign = center
    icon.verticalAlign = center
    icon.opacity = 1f
    icon.toUseAntialiasing = true
    icon.scaleMode = ScaleMode.Fit
    icon.image = getResImage(R.drawable.icon_elevtroharchuvannya)
    icon.tintColorArgb = null

    val iconOffset = createSolidView()
    iconOffset.widthDp = mainAxisStaticOffset
    iconOffset.heightDp = Float.POSITIVE_INFINITY
    iconOffset.weight = 1f
    iconOffset.horizontalAlign = center
    iconOffset.verticalAlign = center
    iconOffset.opacity = 1f
    iconOffset.color = Color.Transparent

    val titleText = createTextView()
    titleText.widthDp = Float.POSITIVE_INFINITY
    titleText.heightDp = Float.NEGATIVE_INFINITY
    titleText.weight = 1f
    titleText.horizontalAlign = center
    titleText.verticalAlign = center
    titleText.textHorizontalAlign = left
    titleText.maxLinesCount = Int.MAX_VALUE
    titleText.toEllipsize = false
    titleText.strikeThrough = false
    titleText.lineSpacingExtraDp = 0f
    titleText.toUnderscore = false
    titleText.sizeSp = 15f
    titleText.font = Font.defaultBold
    titleText.value = title
    titleText.color = pribeTorGray
    titleText.opacity = 1f
    titleText.spans = null

    val titleRowChildren = List(icon, iconOffset, titleText)
    val titleRow = createRowView()
    titleRow.widthDp = Float.POSITIVE_INFINITY
    titleRow.heightDp = Float.NEGATIVE_INFINITY
    titleRow.weight = 1f
    titleRow.horizontalAlign = center
    titleRow.verticalAlign = center
    // A dynamic child list is assigned inside the update action, so the row picks up its current
    // contents on each update; a static list is assigned once here.
    if (titleRowChildren is PossiblyDynamic && titleRowChildren.isDynamic) {
        titleRow.updateAction = object : Action {
            override fun run() {
                titleRow.children = titleRowChildren
            }
        }
    } else {
        titleRow.children = titleRowChildren
    }

    val spacer = createSolidView()
    spacer.widthDp = Float.POSITIVE_INFINITY
    // Fixed vertical space between the title row and the body row.
    spacer.heightDp = 20f
    spacer.weight = 1f
    spacer.horizontalAlign = center
    spacer.verticalAlign = center
    spacer.opacity = 1f
    spacer.color = Color.Transparent

    // Indents the body so that it lines up with the title next to the icon
    val bodyOffset = createSolidView()
    // With a width of 24 and an offset of 14, the indent is 38dp: the icon allowance plus the same
    // gap used in the title row.
    bodyOffset.widthDp = width + mainAxisStaticOffset
    bodyOffset.heightDp = Float.POSITIVE_INFINITY
    bodyOffset.weight = 1f
    bodyOffset.horizontalAlign = center
    bodyOffset.verticalAlign = center
    bodyOffset.opacity = 1f
    bodyOffset.color = Color.Transparent

    val bodyText = createTextView()
    bodyText.widthDp = Float.POSITIVE_INFINITY
    bodyText.heightDp = Float.NEGATIVE_INFINITY
    bodyText.weight = 1f
    bodyText.horizontalAlign = center
    bodyText.verticalAlign = center
    bodyText.textHorizontalAlign = left
    bodyText.maxLinesCount = Int.MAX_VALUE
    bodyText.toEllipsize = false
    bodyText.strikeThrough = false
    bodyText.lineSpacingExtraDp = 0f
    bodyText.toUnderscore = false
    bodyText.sizeSp = 15f
    bodyText.font = null
    bodyText.value = body
    bodyText.color = pribeTorGray
    bodyText.opacity = 1f
    bodyText.spans = null

    val bodyRowChildren = List(bodyOffset, bodyText)
    val bodyRow = createRowView()
    bodyRow.widthDp = Float.POSITIVE_INFINITY
    bodyRow.heightDp = Float.NEGATIVE_INFINITY
    bodyRow.weight = 1f
    bodyRow.horizontalAlign = center
    bodyRow.verticalAlign = center
    if (bodyRowChildren is PossiblyDynamic && bodyRowChildren.isDynamic) {
        bodyRow.updateAction = object : Action {
            override fun run() {
                bodyRow.children = bodyRowChildren
            }
        }
    } else {
        bodyRow.children = bodyRowChildren
    }

    val columnChildren = List(titleRow, spacer, bodyRow)
    // Runs after the children are set in the dynamic case; it is left as DoNothing here.
    val onUpdate: () -> Unit = DoNothing
    val column = createColumnView()
    column.widthDp = Float.POSITIVE_INFINITY
    column.heightDp = Float.NEGATIVE_INFINITY
    column.weight = 1f
    column.horizontalAlign = center
    column.verticalAlign = center
    column.animateLayoutChanges = false
    // For a dynamic list, the update action both refreshes the children and runs onUpdate, and the
    // early return skips the one-time assignment below.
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
    // An update action is added only when onUpdate does something; with DoNothing bound above, the
    // column ends with no update action.
    if (onUpdate != DoNothing) {
        column.updateAction = object : Action {
            override fun run() {
                onUpdate()
            }
        }
    }
    return column
}
