/*
 * Builds the view for one inbox notification, as an extension on InboxViewController so it can use
 * the controller's view factories and its click handler. The image thumbnail, the text column and
 * a clickable layer are nested into one stack, which is returned. The text column holds a header
 * row (title, gap, date) and the body. The notification's read state picks the title's font and
 * colour and the body's colour. Views are built inner first, because each container's size is
 * copied from its child and children are attached only after they exist.
 */
package com.cyrolor.ui.inbox.view

import android.text.Html
import com.cyrolor.R
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.inbox.InboxViewController
import com.cyrolor.ui.inbox.impl.onClickNotification
import ic.android.storage.res.getResImage
import ic.base.kfunctions.DoNothing
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.View
import ic.gui.view.image.ScaleMode
import ic.gui.view.simple.SimpleView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.util.locale.currentLocale
import ic.util.text.time.formatTime

fun InboxViewController.ItemView(notification: Notification): View {
    // The value 12 is reused for the thumbnail's four material parameters, the title-to-date gap,
    // the date text size and the vertical padding, so changing it shifts all of these together.
    val paddingDp = 12f

    // Every item shows the same default drawable at a fixed 38×38 dp, cropped to fill, with no
    // tint colour set.
    val image = createImageView()
    image.widthDp = 38f
    image.heightDp = 38f
    image.horizontalAlign = center
    image.verticalAlign = center
    image.opacity = 1f
    image.toUseAntialiasing = true
    image.scaleMode = ScaleMode.Crop
    image.image = getResImage(R.drawable.notif_default_thumbnail)
    image.tintColorArgb = null

    // Rounded container for the thumbnail, sized like its child
    val thumbnail = createMaterialView()
    // Only POSITIVE_INFINITY is carried over from the image; the image's finite 38 dp gives
    // NEGATIVE_INFINITY here, the same value the text views below use for their heights.
    thumbnail.widthDp = if (image.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    thumbnail.heightDp = if (image.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    thumbnail.weight = 1f
    thumbnail.opacity = 1f
    thumbnail.horizontalAlign = center
    thumbnail.verticalAlign = center
    thumbnail.setMaterialParameters(0f, paddingDp, paddingDp, paddingDp, paddingDp, 0f, Color.transparent, 0f)
    thumbnail.child = image
    thumbnail.rotationDeg = 0f

    // Transparent 15 dp gap between the thumbnail and the text column.
    val thumbnailSpacer = createSolidView()
    thumbnailSpacer.widthDp = 15f
    thumbnailSpacer.heightDp = Float.POSITIVE_INFINITY
    thumbnailSpacer.weight = 1f
    thumbnailSpacer.horizontalAlign = center
    thumbnailSpacer.verticalAlign = center
    thumbnailSpacer.opacity = 1f
    thumbnailSpacer.color = Color.transparent

    // The title stays on one line and is ellipsized, taking the header width the date leaves. A
    // viewed notification gets the regular font in gray, and an unviewed one gets bold in black.
    val title = createTextView()
    title.widthDp = Float.POSITIVE_INFINITY
    title.heightDp = Float.NEGATIVE_INFINITY
    title.weight = 1f
    title.horizontalAlign = center
    title.verticalAlign = center
    title.textHorizontalAlign = left
    title.maxLinesCount = 1
    title.toEllipsize = true
    title.strikeThrough = false
    title.lineSpacingExtraDp = 0f
    title.toUnderscore = false
    title.sizeSp = 15f
    title.font = if (notification.isViewed) Font.default else Font.defaultBold
    title.value = notification.title
    title.color = if (notification.isViewed) pribeTorGray else pribeTorBlack
    title.opacity = 1f
    title.spans = null

    val titleSpacer = createSolidView()
    titleSpacer.widthDp = paddingDp
    titleSpacer.heightDp = Float.POSITIVE_INFINITY
    titleSpacer.weight = 1f
    titleSpacer.horizontalAlign = center
    titleSpacer.verticalAlign = center
    titleSpacer.opacity = 1f
    titleSpacer.color = Color.transparent

    // The date takes only its own width and is never ellipsized. It is formatted as two-digit day,
    // two-digit month and four-digit year, joined by dots, in the current locale.
    val date = createTextView()
    date.widthDp = Float.NEGATIVE_INFINITY
    date.heightDp = Float.NEGATIVE_INFINITY
    date.weight = 1f
    date.horizontalAlign = center
    date.verticalAlign = center
    date.textHorizontalAlign = left
    date.maxLinesCount = Int.MAX_VALUE
    date.toEllipsize = false
    date.strikeThrough = false
    date.lineSpacingExtraDp = 0f
    date.toUnderscore = false
    date.sizeSp = paddingDp
    date.font = null
    date.value = notification.date.formatTime("dd.MM.yyyy", currentLocale, false)
    date.color = pribeTorLightGray
    date.opacity = 1f
    date.spans = null

    val headerChildren = List<SimpleView>(title, titleSpacer, date)
    val header = createRowView()
    header.widthDp = Float.POSITIVE_INFINITY
    header.heightDp = Float.NEGATIVE_INFINITY
    header.weight = 1f
    header.horizontalAlign = center
    header.verticalAlign = center
    // If the list reports itself dynamic, the children are assigned inside updateAction so they
    // are re-read on each update; otherwise they are set once here. The column and the row repeat
    // this check.
    if (headerChildren is PossiblyDynamic && headerChildren.isDynamic) {
        header.updateAction = object : Action {
            override fun run() {
                header.children = headerChildren
            }
        }
    } else {
        header.children = headerChildren
    }

    // Html.fromHtml strips the markup so only plain text is shown, and a null bodyHtml yields an
    // empty body. The text is capped at two lines with an ellipsis.
    val body = createTextView()
    body.widthDp = Float.POSITIVE_INFINITY
    body.heightDp = Float.NEGATIVE_INFINITY
    body.weight = 1f
    body.horizontalAlign = center
    body.verticalAlign = center
    body.textHorizontalAlign = left
    body.maxLinesCount = 2
    body.toEllipsize = true
    body.strikeThrough = false
    body.lineSpacingExtraDp = 2f
    body.toUnderscore = false
    body.sizeSp = 13f
    body.font = null
    body.value = Html.fromHtml(notification.bodyHtml ?: "").toString()
    body.color = if (notification.isViewed) pribeTorLightGray else pribeTorBlack
    body.opacity = 1f
    body.spans = null

    val columnChildren = List<View>(header, body)
    // onUpdate is DoNothing, so the reference comparison below is false and the static branch sets
    // no updateAction. Any other function would run after each update.
    val onUpdate: () -> Unit = DoNothing
    val column = createColumnView()
    column.widthDp = Float.POSITIVE_INFINITY
    column.heightDp = Float.NEGATIVE_INFINITY
    column.weight = 1f
    column.horizontalAlign = center
    column.verticalAlign = center
    column.animateLayoutChanges = false
    if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
        column.updateAction = object : Action {
            override fun run() {
                column.children = columnChildren
                onUpdate()
            }
        }
    } else {
        column.children = columnChildren
        if (onUpdate != DoNothing) {
            column.updateAction = object : Action {
                override fun run() {
                    onUpdate()
                }
            }
        }
    }

    // The row places the thumbnail, the gap and the text column left to right.
    val rowChildren = List<View>(thumbnail, thumbnailSpacer, column)
    val row = createRowView()
    row.widthDp = Float.POSITIVE_INFINITY
    row.heightDp = Float.NEGATIVE_INFINITY
    row.weight = 1f
    row.horizontalAlign = center
    row.verticalAlign = center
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
    // These lines copy the row's size values: a width of POSITIVE_INFINITY stays as it is, and a
    // height of NEGATIVE_INFINITY gives NEGATIVE_INFINITY.
    padding.widthDp = if (row.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    padding.heightDp = if (row.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    padding.horizontalAlign = center
    padding.verticalAlign = center
    padding.leftPaddingDp = 0f
    padding.rightPaddingDp = 0f
    // Padding adds 12 dp above and below the row, and none at the sides.
    padding.topPaddingDp = paddingDp
    padding.bottomPaddingDp = paddingDp
    padding.child = row

    // The clickable fills its stack in both directions, so the whole item area responds. Its
    // action passes this item's notification to onClickNotification.
    val clickable = createClickableView()
    clickable.widthDp = Float.POSITIVE_INFINITY
    clickable.heightDp = Float.POSITIVE_INFINITY
    clickable.weight = 1f
    clickable.altClick = false
    clickable.horizontalAlign = center
    clickable.verticalAlign = center
    clickable.toEnableClick = true
    clickable.onClickAction = object : Action {
        override fun run() {
            onClickNotification(notification)
        }
    }

    // Stack takes the size of the padded content, with the click area behind it
    val stack = createStackView()
    // With the values above, the stack ends up POSITIVE_INFINITY wide and NEGATIVE_INFINITY high.
    stack.widthDp = padding.widthDp
    stack.heightDp = padding.heightDp
    stack.horizontalAlign = center
    stack.verticalAlign = center
    stack.weight = 1f
    stack.opacity = 1f
    stack.children = List<View>(clickable, padding)
    stack.z = 0
    stack.dispatchTouchEvent = null
    return stack
}
