/*
 * Builds one notification list item as a view tree: a thumbnail, a fixed spacer and a column of
 * title and body text sit in a row, and that row is stacked over a clickable area. The title and
 * body fonts and colors depend on whether the notification is already viewed. A click, unless the
 * isUpdating flag is set, reports an unviewed notification as viewed through the inbox API and
 * then opens it. Column and row children go through the same dynamic-or-static assignment, and the
 * finished stack is returned as the item's root view.
 */
package com.cyrolor.ui.dashboard.notifs.view

import android.text.Html
import com.cyrolor.R
import com.cyrolor.io.inbox.inboxApi
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.dashboard.notifs.NotificationsViewController
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.view.View
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun NotificationsViewController.NotificationView (notification: Notification) : View {

    ///// THUMBNAIL /////
    val imageView = createImageView().apply {
        widthDp = Float.NEGATIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = top
        opacity = 1F
        toUseAntialiasing = true
        scaleMode = ScaleMode.Fit
        // Every item shows the same bundled default thumbnail, and a null tint keeps the image's
        // own colors.
        image = getResImage(R.drawable.notif_default_thumbnail)
        tintColorArgb = null
    }

    ///// SPACER /////
    val spacerView = createSolidView().apply {
        // A fixed 15dp gap between the thumbnail and the text column.
        widthDp = 15F
        heightDp = Float.POSITIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        opacity = 1F
        color = Color.transparent
    }

    ///// TITLE /////
    val titleView = createTextView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        textHorizontalAlign = left
        maxLinesCount = 1
        toEllipsize = true
        strikeThrough = false
        lineSpacingExtraDp = 0F
        toUnderscore = false
        sizeSp = 15F
        // An unviewed notification gets a bold black title, and a viewed one gets the regular font
        // in gray.
        font = if (notification.isViewed) Font.default
        else Font.defaultBold
        value = notification.title
        color = if (notification.isViewed) pribeTorGray
        else pribeTorBlack
        opacity = 1F
        spans = null
    }

    ///// DESCRIPTION /////
    val bodyView = createTextView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        textHorizontalAlign = left
        // The body is capped at two lines with ellipsis, so long messages never grow the item
        // beyond that height.
        maxLinesCount = 2
        toEllipsize = true
        strikeThrough = false
        lineSpacingExtraDp = 2F
        toUnderscore = false
        sizeSp = 13F
        font = null
        // A null body becomes an empty string, and the HTML is parsed and flattened to plain text,
        // so tags and markup are dropped from the shown text.
        value = Html.fromHtml(notification.bodyHtml ?: "").toString()
        // A viewed body is light gray and an unviewed one is black, which pairs with the title
        // styling.
        color = if (notification.isViewed) pribeTorLightGray
        else pribeTorBlack
        opacity = 1F
        spans = null
    }

    val columnChildren = List(titleView, bodyView)
    val columnView = createColumnView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = top
        animateLayoutChanges = false
    }
    // Dynamic children are re-applied on every update
    if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
        // The action holds the same list object, so each run applies its contents as they are at
        // that moment.
        columnView.updateAction = object : Action {
            override fun run() {
                columnView.setChildren(columnChildren)
            }
        }
    } else {
        columnView.setChildren(columnChildren)
    }

    // The order sets the horizontal layout: thumbnail first, then the spacer, then the text
    // column.
    val rowChildren = List(imageView, spacerView, columnView)
    val rowView = createRowView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
    }
    if (rowChildren is PossiblyDynamic && rowChildren.isDynamic) {
        rowView.updateAction = object : Action {
            override fun run() {
                rowView.setChildren(rowChildren)
            }
        }
    } else {
        rowView.setChildren(rowChildren)
    }

    val clickableView = createClickableView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.POSITIVE_INFINITY
        weight = 1F
        altClick = false
        horizontalAlign = center
        verticalAlign = center
        toEnableClick = true
        onClickAction = object : Action {
            override fun run() {
                // While isUpdating is true, a click does nothing at all, including navigation.
                if (isUpdating.not()) {
                    if (notification.isViewed.not()) {
                        // The flag is set before the API call, so a second tap during the request
                        // is ignored. An already viewed notification skips this and only
                        // navigates.
                        isUpdating = true
                        inboxApi.notifyViewed(notification.id)
                    }
                    goToNotification(notification)
                }
            }
        }
    }

    // The click area is stacked under the row and takes the row's size
    val stackView = createStackView().apply {
        // These sizes are copied as plain floats when the stack is built, so later changes to the
        // row's size are not followed.
        widthDp = rowView.widthDp
        heightDp = rowView.heightDp
        horizontalAlign = center
        verticalAlign = center
        weight = 1F
        opacity = 1F
        // The clickable view comes first and the row second in the child list.
        setChildren(List(clickableView, rowView))
        z = 0F
        dispatchTouchEvent = null
    }

    return stackView
}
