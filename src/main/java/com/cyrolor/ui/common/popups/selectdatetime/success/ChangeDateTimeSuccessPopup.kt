/*
 * A floating bottom popup that confirms a changed date and time. Its title is a transparent spacer
 * above a success icon. Its content is a padded column holding a heading, a caption, the new date
 * and time, and a button that calls close(). The date string is parsed and reformatted for
 * display, and the time string has its range separator replaced. Both strings come from the
 * constructor and are read only when the content view is built.
 */
package com.cyrolor.ui.common.popups.selectdatetime.success

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.floating.PribeTorFloatingBottomPopup
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.base.throwables.UnableToParseException
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.GuiScope
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.gui.view.image.ScaleMode
import ic.gui.view.padding.PaddingView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.util.locale.Locale
import ic.util.locale.currentLocale
import ic.util.text.time.formatTime
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse

/**
 * The date is expected in the dd.MM.yyyy shape, and the time as a range joined by " - ". Neither
 * string is checked here; a bad date is handled later by falling back to the raw text.
 */
class ChangeDateTimeSuccessPopup(private val date: String, private val time: String) : PribeTorFloatingBottomPopup(true) {

    /**
     * Builds the title area as a column of two children: a transparent spacer half of
     * pribeTorPadding tall, then the success icon centred below it.
     */
    override fun GuiScope.initTitleView(): ColumnView {
        // The cast throws a ClassCastException if the scope passed in is not a ViewScope. The last
        // expression of the with block, the column, becomes the return value.
        return with (this as ViewScope) {
            val topSpace = createSolidView().apply {
                widthDp = Float.POSITIVE_INFINITY
                heightDp = pribeTorPadding / 2
                weight = 1f
                horizontalAlign = center
                verticalAlign = center
                opacity = 1f
                color = Color.Transparent
            }
            // Shows the success drawable scaled with ScaleMode.Fit and antialiased, with
            // tintColorArgb set to null.
            val icon = createImageView().apply {
                widthDp = Float.NEGATIVE_INFINITY
                heightDp = Float.NEGATIVE_INFINITY
                horizontalAlign = center
                verticalAlign = center
                opacity = 1f
                toUseAntialiasing = true
                scaleMode = ScaleMode.Fit
                image = getResImage(R.drawable.largeicon_success)
                tintColorArgb = null
            }
            // The order of this list is the top-to-bottom order: spacer first, then icon.
            val titleViews = List<View>(topSpace, icon)
            createColumnView().apply {
                widthDp = Float.POSITIVE_INFINITY
                heightDp = Float.NEGATIVE_INFINITY
                weight = 1f
                horizontalAlign = center
                verticalAlign = center
                animateLayoutChanges = false
                // A dynamic list is re-applied on every update
                if (titleViews is PossiblyDynamic && titleViews.isDynamic) {
                    updateAction = object : Action {
                        override fun run() {
                            children = titleViews
                        }
                    }
                } else {
                    children = titleViews
                }
            }
        }
    }

    /**
     * Builds the content as a centred column wrapped in equal padding on all four sides. The date
     * is parsed before the column is assembled, so a bad date changes only the displayed text and
     * never stops the popup from being built.
     */
    override fun GuiScope.initContentView(): PaddingView {
        return with (this as ViewScope) {
            // A single value is captured once and reused for all four padding sides below.
            val paddingDp = pribeTorPadding
            val successText = createTextView().apply {
                widthDp = Float.POSITIVE_INFINITY
                heightDp = Float.NEGATIVE_INFINITY
                weight = 1f
                horizontalAlign = center
                verticalAlign = center
                textHorizontalAlign = center
                maxLinesCount = Int.MAX_VALUE
                toEllipsize = false
                strikeThrough = false
                lineSpacingExtraDp = 0f
                toUnderscore = false
                sizeSp = 18f
                font = Font.defaultBold
                value = getResString(R.string.success)
                color = pribeTorBlack
                opacity = 1f
                spans = null
            }
            val successSpace = createSolidView().apply {
                widthDp = Float.POSITIVE_INFINITY
                heightDp = pribeTorPadding / 2
                weight = 1f
                horizontalAlign = center
                verticalAlign = center
                opacity = 1f
                color = Color.Transparent
            }
            val changedToText = createTextView().apply {
                widthDp = Float.POSITIVE_INFINITY
                heightDp = Float.NEGATIVE_INFINITY
                weight = 1f
                horizontalAlign = center
                verticalAlign = center
                textHorizontalAlign = center
                maxLinesCount = Int.MAX_VALUE
                toEllipsize = false
                strikeThrough = false
                lineSpacingExtraDp = 0f
                toUnderscore = false
                sizeSp = 14f
                font = null
                // The colon is appended in code rather than taken from the string resource.
                value = getResString(R.string.deliveryDateTimeChangedTo) + ":"
                color = pribeTorGray
                opacity = 1f
                spans = null
            }
            val changedToSpace = createSolidView().apply {
                widthDp = Float.POSITIVE_INFINITY
                heightDp = pribeTorPadding / 8
                weight = 1f
                horizontalAlign = center
                verticalAlign = center
                opacity = 1f
                color = Color.Transparent
            }
            // Parsing uses a fixed en-GB locale, so reading the dd.MM.yyyy input does not depend
            // on the device locale. Only an UnableToParseException is caught here; in that case
            // parsedDate becomes null.
            val parsedDate: Time? = try {
                Time.parseOrThrowUnableToParse(date, "dd.MM.yyyy", Locale("en", "GB"))
            } catch (e: UnableToParseException) {
                null
            }
            // Falls back to the raw date when it can't be parsed or formatted
            val dateText = parsedDate?.formatTime("EE dd MMMM", currentLocale, false)?.let { formatted ->
                if (formatted.isEmpty()) formatted
                else formatted[0].uppercaseChar() + formatted.substring(1)
            } ?: date
            val dateTimeText = createTextView().apply {
                widthDp = Float.POSITIVE_INFINITY
                heightDp = Float.NEGATIVE_INFINITY
                weight = 1f
                horizontalAlign = center
                verticalAlign = center
                textHorizontalAlign = center
                maxLinesCount = Int.MAX_VALUE
                toEllipsize = false
                strikeThrough = false
                lineSpacingExtraDp = 0f
                toUnderscore = false
                sizeSp = 14f
                font = Font.defaultBold
                // The range separator " - " is swapped for a different literal, and the fixed
                // literal " з " is placed between the date text and the time. For example, a time
                // of "10:00 - 12:00" becomes "10:00 до 12:00". A time string without " - " is
                // shown unchanged after the date.
                value = dateText + " з " + time.replace(" - ", " до ")
                color = pribeTorBlack
                opacity = 1f
                spans = null
            }
            val buttonSpace = createSolidView().apply {
                widthDp = Float.POSITIVE_INFINITY
                // This is the largest spacer in the column, twice pribeTorPadding. It separates
                // the text block from the button.
                heightDp = pribeTorPadding * 2
                weight = 1f
                horizontalAlign = center
                verticalAlign = center
                opacity = 1f
                color = Color.Transparent
            }
            // The button label comes from a string resource. Tapping it calls close() on this
            // popup.
            val button = PribeTorMainButton(
                text = getResString(R.string.understood),
                onClickListener = { close() }
            )
            // List order is the top-to-bottom order in the column. The spacer heights are half,
            // one eighth and twice pribeTorPadding.
            val contentViews = List<View>(
                successText,
                successSpace,
                changedToText,
                changedToSpace,
                dateTimeText,
                buttonSpace,
                button
            )
            // Kept in a named value so the padding wrapper below can read its width and height
            // settings.
            val column = createColumnView().apply {
                widthDp = Float.POSITIVE_INFINITY
                heightDp = Float.NEGATIVE_INFINITY
                weight = 1f
                horizontalAlign = center
                verticalAlign = center
                animateLayoutChanges = false
                // A dynamic list is re-applied on every update
                if (contentViews is PossiblyDynamic && contentViews.isDynamic) {
                    updateAction = object : Action {
                        override fun run() {
                            children = contentViews
                        }
                    }
                } else {
                    children = contentViews
                }
            }
            // The padding view is the last expression, so it is the PaddingView this method
            // returns, with the column as its only child.
            createPadding().apply {
                // Each axis copies Float.POSITIVE_INFINITY from the column and otherwise uses
                // Float.NEGATIVE_INFINITY. The column's width is positive infinity, so the width
                // here is positive infinity; its height is negative infinity, so the height here
                // is negative infinity.
                widthDp = if (column.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
                heightDp = if (column.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
                horizontalAlign = center
                verticalAlign = center
                leftPaddingDp = paddingDp
                rightPaddingDp = paddingDp
                topPaddingDp = paddingDp
                bottomPaddingDp = paddingDp
                child = column
            }
        }
    }

}
