/*
 * Shows a floating bottom popup confirming that a delivery date and time were changed, built from
 * a date string and a time-range string. The popup supplies two views to its base class: a title
 * column with the success image, and a padded content column. The content column stacks a bold
 * "success" line, a grey "changed to" label, the formatted date and time, and a button that closes
 * the popup. The date is parsed and re-formatted with a weekday, and falls back to the raw input
 * if parsing fails.
 */
package com.cyrolor.common.selectdatetime.ui.success

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.floating.PribeTorFloatingBottomPopup
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.base.throwables.UnableToParseException
import ic.graphics.color.Color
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
import ic.struct.list.List
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse
import ic.util.time.ext.toString

/**
 * The date is expected as "dd.MM.yyyy" and the time as a range whose ends are separated by " - ".
 * Neither value is checked here: a malformed date is shown unchanged, and a time without the
 * separator is shown as it is. The base popup is asked to show its handle.
 */
class ChangeDateTimeSuccessPopup(
    private val date: String,
    private val time: String
) : PribeTorFloatingBottomPopup(toShowHandle = true) {

    /**
     * Builds a column holding a half-padding space and then the large success image. Each override
     * returns a fixed value.
     */
    override fun initTitleView(): ColumnView {
        val children: List<View> = List(
            Space(height = pribeTorPadding / 2),
            Image(
                width = Float.NEGATIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                image = getResImage(R.drawable.largeicon_success)
            )
        )
        // The anonymous column returns the same captured `children` list on every read of
        // `subviews`. Its content never changes after construction.
        return object : ColumnView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1F
            override val subviews: List<View> get() = children
            override val toAnimateLayoutChanges: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val toExcludeFromBlur: Boolean get() = false
            override val isImmutable: Boolean get() = false
            override val deferredFill: DeferredFill? get() = null
            override val isManualDrawEnabled: Boolean get() = false
            override fun afterUpdateContainer() {}
            override fun beforeUpdateContainer() {}
            override fun onCloseContainer() {}
            override fun onOpenContainer() {}
        }
    }

    /**
     * Every string is resolved and every child view is created once, when this method runs. The
     * anonymous views' getters return those captured locals, so the texts stay fixed while the
     * popup is open.
     */
    override fun initContentView(): PaddingView {
        // Read once and captured, so all four sides of the padding view below share this value.
        val padding = pribeTorPadding
        val successText = getResString(R.string.success)
        // The span lists here and at 72 and 86 are empty, so each text view is drawn with no extra
        // styling spans.
        val successSpans: List<Span> = List()
        // A colon is appended to the resource string in code, so the resource itself should not
        // end with one.
        val changedToText = getResString(R.string.deliveryDateTimeChangedTo) + ":"
        val changedToSpans: List<Span> = List()
        // Weekday and date with a capital first letter, or the raw date if it can't be parsed
        val parsedDate: Time? = try {
            // Parses with the "dd.MM.yyyy" pattern under the British locale. Only
            // `UnableToParseException` is caught and turned into null; any other exception from
            // the parse propagates out of `initContentView`.
            Time.parseOrThrowUnableToParse(date, "dd.MM.yyyy", Locale.british)
        } catch (e: UnableToParseException) {
            null
        }
        // Re-formats a parsed date as "EE dd MMMM" and upper-cases only the first character, since
        // the weekday name may come out in lower case. No locale is passed to `toString`, so
        // whatever that extension uses by default applies. Then the " з " connector and the time
        // are appended, with its " - " replaced by " до ". For example, time "10:00 - 12:00"
        // becomes "10:00 до 12:00". An unparseable date such as "soon" is kept as "soon".
        val dateTimeText = (
                parsedDate?.toString("EE dd MMMM")
                    ?.replaceFirstChar { it.uppercaseChar() }
                    ?: date
                ) +
                " з " +
                time.replace(" - ", " до ")
        val dateTimeSpans: List<Span> = List()
        // Vertical order: title text, half padding, label, one eighth of padding, date-time text,
        // double padding, then the button. The small gap keeps the label visually tied to the
        // value beneath it.
        val children: List<View> = List(
            object : TextView() {
                // This text view and the two that follow set the same layout, alignment and
                // no-limit length and line-count values. Only size, font, colour, text and spans
                // differ: 18 bold black for the heading, 14 regular grey for the label, and 14
                // bold black for the value.
                override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
                override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                override val layoutWeight: Float get() = 1F
                override val layoutHorizontalAlign: Float get() = center
                override val layoutVerticalAlign: Float get() = center
                override val opacity: Float get() = 1F
                override val translationY: Float get() = 0F
                override val textHorizontalAlign: Float get() = center
                override val size: Float get() = 18F
                override val font: Font get() = Font.defaultBold
                override val color get() = pribeTorBlack
                override val text: String get() = successText
                override val maxLength: Int get() = Int.MAX_VALUE
                override val maxLinesCount: Int get() = Int.MAX_VALUE
                override val lineSpacingExtra: Float get() = 0F
                override val toEllipsize: Boolean get() = false
                override val toUnderscore: Boolean get() = false
                override val toStrikeThrough: Boolean get() = false
                override val spans: List<Span> get() = successSpans
                override val isSelectable: Boolean get() = false
                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val input: Nothing? get() = null
            },
            Space(height = pribeTorPadding / 2),
            object : TextView() {
                override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
                override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                override val layoutWeight: Float get() = 1F
                override val layoutHorizontalAlign: Float get() = center
                override val layoutVerticalAlign: Float get() = center
                override val opacity: Float get() = 1F
                override val translationY: Float get() = 0F
                override val textHorizontalAlign: Float get() = center
                override val size: Float get() = 14F
                override val font: Font get() = Font.default
                override val color get() = pribeTorGray1
                override val text: String get() = changedToText
                override val maxLength: Int get() = Int.MAX_VALUE
                override val maxLinesCount: Int get() = Int.MAX_VALUE
                override val lineSpacingExtra: Float get() = 0F
                override val toEllipsize: Boolean get() = false
                override val toUnderscore: Boolean get() = false
                override val toStrikeThrough: Boolean get() = false
                override val spans: List<Span> get() = changedToSpans
                override val isSelectable: Boolean get() = false
                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val input: Nothing? get() = null
            },
            Space(height = pribeTorPadding / 8),
            object : TextView() {
                override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
                override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                override val layoutWeight: Float get() = 1F
                override val layoutHorizontalAlign: Float get() = center
                override val layoutVerticalAlign: Float get() = center
                override val opacity: Float get() = 1F
                override val translationY: Float get() = 0F
                override val textHorizontalAlign: Float get() = center
                override val size: Float get() = 14F
                override val font: Font get() = Font.defaultBold
                override val color get() = pribeTorBlack
                override val text: String get() = dateTimeText
                override val maxLength: Int get() = Int.MAX_VALUE
                override val maxLinesCount: Int get() = Int.MAX_VALUE
                override val lineSpacingExtra: Float get() = 0F
                override val toEllipsize: Boolean get() = false
                override val toUnderscore: Boolean get() = false
                override val toStrikeThrough: Boolean get() = false
                override val spans: List<Span> get() = dateTimeSpans
                override val isSelectable: Boolean get() = false
                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val input: Nothing? get() = null
            },
            Space(height = pribeTorPadding * 2),
            PribeTorMainButton(
                text = getResString(R.string.understood),
                onClick = { close() },
            )
        )
        // Typed as `View` because it is handed only to the padding view's `subview`. It otherwise
        // mirrors the title column, returning the captured `children` list.
        val column: View = object : ColumnView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1F
            override val subviews: List<View> get() = children
            override val toAnimateLayoutChanges: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val toExcludeFromBlur: Boolean get() = false
            override val isImmutable: Boolean get() = false
            override val deferredFill: DeferredFill? get() = null
            override val isManualDrawEnabled: Boolean get() = false
            override fun afterUpdateContainer() {}
            override fun beforeUpdateContainer() {}
            override fun onCloseContainer() {}
            override fun onOpenContainer() {}
        }
        // Wraps the column with equal padding on all four sides, taken from the `padding` captured
        // at the start of the method. Its translation is zero and its layout weight is 1.
        return object : PaddingView() {
            override val translationY: Float get() = 0F
            override val leftPadding: Float get() = padding
            override val rightPadding: Float get() = padding
            override val topPadding: Float get() = padding
            override val bottomPadding: Float get() = padding
            override val subview: View get() = column
            override val layoutWeight: Float get() = 1F
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled: Boolean get() = false
        }
    }

}
