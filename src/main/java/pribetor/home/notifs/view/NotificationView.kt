/*
 * Builds one row of the notifications screen for the first notification the controller holds: a
 * default thumbnail, a title over a body, and a right chevron, with a click layer behind it. Every
 * getter reads the notification again through a shared lambda, so font, colour and text follow the
 * current first notification instead of a copy. Views are built inside out: text views go into a
 * column, the column into a row, the row into a padded view, and the padded view and a clickable
 * view into a stack, which is returned. Clicking marks an unviewed notification as viewed and then
 * opens it.
 */
package pribetor.home.notifs.view

import android.text.Html
import com.cyrolor.R
import com.cyrolor.io.inbox.inboxApi
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorLightGray
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import pribetor.home.notifs.NotificationsViewController

/**
 * An extension on the controller, so it can read the controller's notifications and call
 * goToNotification. Each call builds a fresh view tree and shares no views with earlier calls.
 */
fun NotificationsViewController.NotificationView() : View {

    // Read anew on every access, so the views follow the current first notification
    val notification = { notifications!![0] }

    // The thumbnail is always the same resource image and does not depend on the notification.
    val thumbnail = Image(
        width = Float.NEGATIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        image = getResImage(R.drawable.notif_default_thumbnail)
    )

    val thumbnailSpace = Space(
        width = 16f,
    )

    // Made once outside the text view, so every read of spans returns this same instance rather
    // than a new list.
    val titleSpans = List<Span>()

    val titleView = object : TextView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val textHorizontalAlign get() = left
        override val size get() = 16f
        // An unviewed notification gets the bold font and a viewed one the regular font. For
        // example, once isViewed turns true, the next read of font yields Font.default without
        // rebuilding the view.
        override val font: Font get() = notification().run {
            if(isViewed) {
                Font.default
            } else {
                Font.defaultBold
            }
        }
        override val maxLength get() = Int.MAX_VALUE
        override val maxLinesCount get() = 1
        override val lineSpacingExtra get() = 0f
        override val toEllipsize get() = true
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans: List<Span> get() = titleSpans
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // The title is black while unviewed and gray1 once viewed. The body below uses a paler
        // pair, so the title stays the darker of the two lines in both states.
        override val color: Color get() = notification().run {
            if(isViewed) {
                pribeTorGray1
            } else {
                pribeTorBlack
            }
        }
        // Read on every access, so a changed title is picked up. maxLinesCount of 1 and
        // toEllipsize keep long titles to one truncated line.
        override val text: String get() = notification().title
        override val input: Nothing? get() = null
        override val isSelectable get() = false
    }

    val titleSpace = Space(
        height = 2f,
    )

    val bodySpans = List<Span>()

    val bodyView = object : TextView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val textHorizontalAlign get() = left
        override val size get() = 12f
        override val font: Font get() = Font.default
        override val maxLength get() = Int.MAX_VALUE
        // The body is limited to two lines, with 2f extra spacing between them, and is ellipsized
        // past that.
        override val maxLinesCount get() = 2
        override val lineSpacingExtra get() = 2f
        override val toEllipsize get() = true
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans: List<Span> get() = bodySpans
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val color: Color get() = notification().run {
            if(isViewed) {
                pribeTorLightGray
            } else {
                pribeTorGray1
            }
        }
        // Html.fromHtml parses the markup and toString drops the styling, so the row shows plain
        // text. For example, "<b>New</b> offer" becomes "New offer". A null bodyHtml becomes the
        // empty string, which gives an empty body.
        override val text: String get() = Html.fromHtml(
            notification().bodyHtml ?: ""
        ).toString()
        override val input: Nothing? get() = null
        override val isSelectable get() = false
    }

    // Order is top to bottom: the title, a 2f gap, then the body.
    val columnChildren = List<View>(titleView, titleSpace, bodyView)

    val column = object : ColumnView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val subviews: List<View> get() = columnChildren
        override val toAnimateLayoutChanges get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur get() = false
        override val isImmutable get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled get() = false
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    val chevronSpace = Space(
        width = 8f,
    )

    val chevron = Image(
        width = Float.NEGATIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        image = getResImage(R.drawable.icon_chevron_right),
        tint = pribeTorLightGray,
    )

    // Order is left to right: thumbnail, 16f gap, the text column, 8f gap, chevron. The column
    // alone carries layoutWeight 1f among these.
    val rowChildren = List<View>(thumbnail, thumbnailSpace, column, chevronSpace, chevron)

    val row = object : RowView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val subviews: List<View> get() = rowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val translationY get() = 0f
    }

    // Adds 16f on every side of the row, so the content loses 32f of width and 32f of height to
    // padding.
    val padded = object : PaddingView() {
        override val translationY get() = 0f
        override val leftPadding get() = 16f
        override val rightPadding get() = 16f
        override val topPadding get() = 16f
        override val bottomPadding get() = 16f
        override val subview: View get() = row
        override val layoutWeight get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled get() = false
    }

    // These are read once, here, from the padding view's inherited alignment. The stack then
    // returns these stored values rather than asking the padding view again.
    val stackHorizontalAlign = padded.layoutHorizontalAlign
    val stackVerticalAlign = padded.layoutVerticalAlign

    val clickable = object : ClickableView() {
        override val isClickEnabled get() = true
        override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
        override val touchExtraRadiusLeft get() = 0f
        override val touchExtraRadiusRight get() = 0f
        override val touchExtraRadiusTop get() = 0f
        override val touchExtraRadiusBottom get() = 0f
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.POSITIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        // notifyViewed is called only while isViewed is false, so opening an already viewed
        // notification makes no inbox call. Navigation happens in both cases, and `this` inside
        // run is the notification itself.
        override fun onClick() {
            notification().run {
                if(!isViewed) {
                    inboxApi.notifyViewed(id)
                }
                goToNotification(this)
            }
        }
        override val isSecondaryClickEnabled get() = false
        override fun onSecondaryClick() {}
    }

    // The clickable view is listed first and the padded content second.
    val stackChildren = List<View>(clickable, padded)

    // The stack takes its size from the padded content, the clickable layer fills it
    return object : StackView() {
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = stackHorizontalAlign
        override val layoutVerticalAlign get() = stackVerticalAlign
        override val opacity get() = 1f
        override val translationX get() = 0f
        override val translationY get() = 0f
        override val subviews: List<View> get() = stackChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // Both sizes are forwarded to the padding view on every read, so a change in its layout
        // size reaches the stack.
        override val layoutHeight get() = padded.layoutHeight
        override val layoutWidth get() = padded.layoutWidth
    }

}
