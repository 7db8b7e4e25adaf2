/*
 * Shows a bottom popup after a phone number change, with a large warning icon as its title and,
 * below it, a bold attention heading, a gray warning text and a confirm button. The popup is built
 * by passing true to PribeTorBottomPopup and overriding its title and content builders. Each
 * builder returns anonymous ColumnView, TextView or PaddingView objects whose getters read locals
 * captured when the builder ran, so later reads never reload resources. The button calls close().
 * The onClose(byUser) override hands every close notification to the constructor callback, so the
 * caller hears of a close whatever started it.
 */
package com.cyrolor.ui.profile.personal.phone.afterchange

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.graphics.color.Color
import ic.ifaces.mutable.Mutable
import ic.struct.list.List
import ic.util.log.globalLogger
import ic.util.log.LogLevel

/**
 * onClose is the caller's hook; it runs from the onClose(byUser) override below, never directly
 * from the button.
 */
class AfterChangePhoneNumberPopup (
    val onClose: () -> Unit
) : PribeTorBottomPopup (
    true
) {

    /**
     * Builds the popup's title area: a half-padding gap above the warning icon, stacked in a
     * column that fills the width.
     */
    override fun initTitleView() : ColumnView {
        // The list is built once per call, so the column's subviews getter returns the same list
        // object on every read.
        val children = List<View>(
            Space(height = pribeTorHalfPadding),
            Image(
                width = Float.NEGATIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                image = getResImage(R.drawable.largeicon_warning)
            )
        )
        val horizontalAlign = center
        val verticalAlign = center
        // The container hooks are empty and layout changes are not animated, so the column only
        // lays out its two children.
        return object : ColumnView() {
            override val layoutWidth : Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight : Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight : Float get() = 1F
            override val layoutHorizontalAlign : Float get() = horizontalAlign
            override val layoutVerticalAlign : Float get() = verticalAlign
            override val opacity : Float get() = 1F
            override val subviews : List<View> get() = children
            override val toAnimateLayoutChanges : Boolean get() = false
            override val debugName : String? get() = null
            override val debugColor : Color? get() = null
            override val touchDebugName : String? get() = null
            override val toExcludeFromBlur : Boolean get() = false
            override val isImmutable : Boolean get() = false
            override val deferredFill : DeferredFill? get() = null
            override val isManualDrawEnabled : Boolean get() = false
            override fun afterUpdateContainer() {}
            override fun beforeUpdateContainer() {}
            override fun onCloseContainer() {}
            override fun onOpenContainer() {}
        }
    }

    override fun initContentView() : PaddingView {
        val topPaddingValue = pribeTorPadding
        val horizontalPaddingValue = pribeTorPadding
        val bottomPaddingValue = pribeTorHalfPadding

        val attentionTextAlign = center
        val attentionFont = Font.defaultBold
        val attentionColor = pribeTorBlack
        // Appends an exclamation mark to the resource string; a resource reading "Attention" is
        // shown as "Attention!".
        val attentionText = "${ getResString(R.string.attention2) }!"
        val attentionHorizontalAlign = center
        val attentionVerticalAlign = center
        // An empty span list means the heading has no styled ranges, only the font, size and color
        // below.
        val attentionSpans = List<Span>()
        val attentionView = object : TextView() {
            override val layoutWidth : Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight : Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight : Float get() = 1F
            override val layoutHorizontalAlign : Float get() = attentionHorizontalAlign
            override val layoutVerticalAlign : Float get() = attentionVerticalAlign
            override val opacity : Float get() = 1F
            override val translationY : Float get() = 0F
            override val textHorizontalAlign : Float get() = attentionTextAlign
            // Size 18 with the bold font sets the heading above the 14-size gray warning text that
            // follows.
            override val size : Float get() = 18F
            override val font : Font get() = attentionFont
            override val color : Color get() = attentionColor
            override val text : String get() = attentionText
            // Length and line count are unbounded and ellipsizing is off, so long translations
            // wrap fully instead of being cut.
            override val maxLength : Int get() = Int.MAX_VALUE
            override val maxLinesCount : Int get() = Int.MAX_VALUE
            override val lineSpacingExtra : Float get() = 0F
            override val toEllipsize : Boolean get() = false
            override val toUnderscore : Boolean get() = false
            override val toStrikeThrough : Boolean get() = false
            override val spans : List<Span> get() = attentionSpans
            override val isSelectable : Boolean get() = false
            override val debugName : String? get() = null
            override val debugColor : Color? get() = null
            override val input : Nothing? get() = null
        }

        val warningTextAlign = center
        val warningColor = pribeTorGray1
        // The warning string is resolved once, when the content view is built; the getter below
        // returns that same value.
        val warningText = getResString(R.string.changePhoneNumberLateWarning)
        val warningHorizontalAlign = center
        val warningVerticalAlign = center
        val warningSpans = List<Span>()
        val warningView = object : TextView() {
            override val layoutWidth : Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight : Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight : Float get() = 1F
            override val layoutHorizontalAlign : Float get() = warningHorizontalAlign
            override val layoutVerticalAlign : Float get() = warningVerticalAlign
            override val opacity : Float get() = 1F
            override val translationY : Float get() = 0F
            override val textHorizontalAlign : Float get() = warningTextAlign
            override val size : Float get() = 14F
            override val font : Font get() = Font.default
            override val color : Color get() = warningColor
            override val text : String get() = warningText
            override val maxLength : Int get() = Int.MAX_VALUE
            override val maxLinesCount : Int get() = Int.MAX_VALUE
            override val lineSpacingExtra : Float get() = 0F
            override val toEllipsize : Boolean get() = false
            override val toUnderscore : Boolean get() = false
            override val toStrikeThrough : Boolean get() = false
            override val spans : List<Span> get() = warningSpans
            override val isSelectable : Boolean get() = false
            override val debugName : String? get() = null
            override val debugColor : Color? get() = null
            override val input : Nothing? get() = null
        }

        // Order from top to bottom: heading, half-padding gap, warning, a gap of twice
        // pribeTorPadding (32 when pribeTorPadding is 16), then the confirm button.
        val children = List<View>(
            attentionView,
            Space(height = pribeTorHalfPadding),
            warningView,
            Space(height = pribeTorPadding * 2),
            PribeTorMainButton(
                text = getResString(R.string.understood),
                onClick = {
                    try {
                        // close() belongs to the popup base; the caller's callback runs through
                        // the onClose(byUser) override, not from this lambda.
                        close()
                    } catch (e : Exception) {
                        // Failures on closing are logged as warnings instead of being rethrown
                        val logger = globalLogger
                        val level : LogLevel = LogLevel.Warning
                        // Checking the level first skips building the message and stack trace text
                        // when warnings are not logged.
                        if (logger.isLogLevelEnabled(level)) {
                            val message = e.message
                            // A message "x" gives "\nx\n" followed by the trace; a null message
                            // gives "\n" followed directly by the trace.
                            val logText = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                            // Requires globalLogger to implement Mutable; if it does not, the cast
                            // throws from inside this catch block. The mutex makes this log write
                            // exclusive for anyone else who locks the same mutex.
                            val mutex = (logger as Mutable).mutex
                            mutex.seize()
                            // The finally block releases the mutex even when implementLog throws,
                            // so later log calls are not left waiting on it.
                            try {
                                // The entry is tagged "Uncaught" and written through implementLog,
                                // after the level check done above.
                                logger.implementLog(level, "Uncaught", logText)
                            } finally {
                                mutex.release()
                            }
                        }
                    }
                }
            )
        )
        val columnHorizontalAlign = center
        val columnVerticalAlign = center
        // The column fills the width and centers its children. Like the title column, its hooks
        // are empty and it does not animate changes.
        val column : View = object : ColumnView() {
            override val layoutWidth : Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight : Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight : Float get() = 1F
            override val layoutHorizontalAlign : Float get() = columnHorizontalAlign
            override val layoutVerticalAlign : Float get() = columnVerticalAlign
            override val opacity : Float get() = 1F
            override val subviews : List<View> get() = children
            override val toAnimateLayoutChanges : Boolean get() = false
            override val debugName : String? get() = null
            override val debugColor : Color? get() = null
            override val touchDebugName : String? get() = null
            override val toExcludeFromBlur : Boolean get() = false
            override val isImmutable : Boolean get() = false
            override val deferredFill : DeferredFill? get() = null
            override val isManualDrawEnabled : Boolean get() = false
            override fun afterUpdateContainer() {}
            override fun beforeUpdateContainer() {}
            override fun onCloseContainer() {}
            override fun onOpenContainer() {}
        }

        // Wraps the column in padding: pribeTorPadding on the left, right and top and
        // pribeTorHalfPadding at the bottom, with no translation.
        return object : PaddingView() {
            override val translationY : Float get() = 0F
            /**
             * For example, with pribeTorPadding = 16 this gives 0 + 16 + 0 = 16, so left and right
             * padding both equal horizontalPaddingValue.
             */
            override val leftPadding : Float get() = 0F + horizontalPaddingValue + 0F
            override val rightPadding : Float get() = 0F + horizontalPaddingValue + 0F
            /**
             * The top padding is the full pribeTorPadding, while the bottom padding is
             * pribeTorHalfPadding.
             */
            override val topPadding : Float get() = topPaddingValue + 0F + 0F
            override val bottomPadding : Float get() = bottomPaddingValue + 0F + 0F
            /**
             * The padding view's only child is the column, so every content view built above sits
             * inside this padding.
             */
            override val subview : View get() = column
            override val layoutWeight : Float get() = 1F
            override val debugName : String? get() = null
            override val debugColor : Color? get() = null
            override val touchDebugName : String? get() = null
            override val isManualDrawEnabled : Boolean get() = false
        }
    }

    /**
     * byUser is ignored, so the caller's callback runs the same way whether the user or the code
     * closed the popup.
     */
    override fun onClose(byUser : Boolean) {
        onClose.invoke()
    }
}
