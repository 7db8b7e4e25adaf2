/*
 * Shows a bottom popup that asks the user to rate an order. It has a house-heart image as its
 * header, and below it a centered title, a body text and a row with a bad button and a good
 * button. initTitleView and initContentView override the base popup's hooks, and each returns a
 * padded tree of anonymous view objects. Their getters return constants or values captured when
 * the method ran. The only state the buttons share is the two constructor values: each button
 * closes the popup and then passes the stored order id to startRateOrderActivity on the stored
 * activity.
 */
package pribetor.orders.ui.order.rate

import android.app.Activity
import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorPink
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.view.ButtonStyle
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Neither constructor value is read until a button is clicked. activity is the receiver of
 * startRateOrderActivity, and orderId2 is passed to it unchanged by both buttons.
 */
class RateOrderPopup(

    private val activity: Activity,
    private val orderId2: String

): PribeTorBottomPopup(
    toShowHandle = true
) {

    /**
     * The header is just the house-heart image, inset by half the standard padding on all four
     * sides (8 each when pribeTorPadding is 16).
     */
    override fun initTitleView(): PaddingView {
        // This is computed once per call, and all four inset getters below return the same
        // captured value.
        val padding = pribeTorPadding / 2
        // The image resource is loaded once here, so the subview getter returns this same instance
        // on every read.
        val image: View = Image(
            width = Float.NEGATIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            image = getResImage(R.drawable.largeicon_house_heart)
        )
        return object : PaddingView() {
            override val translationY: Float get() = 0F
            override val leftPadding: Float get() = padding
            override val rightPadding: Float get() = padding
            override val topPadding: Float get() = padding
            override val bottomPadding: Float get() = padding
            override val subview: View get() = image
            override val layoutWeight: Float get() = 1F
            // All three debug properties are null, so this wrapper carries no debug name or color.
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled: Boolean get() = false
        }
    }

    /**
     * With pribeTorPadding at 16, the content is inset 8 at the top and 16 on the left, right and
     * bottom. Inside it, the gap under the title is 8, the gap above the buttons is 32, and the
     * two buttons are 16 apart.
     */
    override fun initContentView(): PaddingView {
        // The top inset is half of the side and bottom insets, so the text starts 8 below the
        // header rather than 16 when pribeTorPadding is 16.
        val topPadding = pribeTorPadding / 2
        val horizontalPadding = pribeTorPadding
        val bottomPadding = pribeTorPadding

        // Font, color and string are resolved once, outside the object. The getters only return
        // these captured values, so the title does not change after initContentView returns.
        val titleFont = Font.defaultBold
        val titleColor = pribeTorBlack
        val titleText = getResString(R.string.rateTitle)
        // The list is empty, so no range of the title is styled differently from the rest; every
        // read returns this same list.
        val titleSpans: List<Span> = List()
        // The text is centered in its own box, and the box is centered in the column. Length and
        // line count are capped at Int.MAX_VALUE and ellipsizing is off, so the whole string is
        // kept.
        val title = object : TextView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1F
            override val translationY: Float get() = 0F
            override val textHorizontalAlign: Float get() = center
            override val size: Float get() = 18F
            override val font: Font get() = titleFont
            override val color: Color get() = titleColor
            override val text: String get() = titleText
            override val maxLength: Int get() = Int.MAX_VALUE
            override val maxLinesCount: Int get() = Int.MAX_VALUE
            override val lineSpacingExtra: Float get() = 0F
            override val toEllipsize: Boolean get() = false
            override val toUnderscore: Boolean get() = false
            override val toStrikeThrough: Boolean get() = false
            override val spans: List<Span> get() = titleSpans
            override val isSelectable: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            // Because the type is Nothing?, null is the only value this property can ever have.
            override val input: Nothing? get() = null
        }

        // This gap is half the standard padding, 8 when pribeTorPadding is 16.
        val titleSpace = Space(
            height = pribeTorPadding / 2
        )

        val bodyColor = pribeTorGray1
        val bodyText = getResString(R.string.rateBody)
        val bodySpans: List<Span> = List()
        // The body is configured like the title except for size 14 instead of 18, Font.default
        // instead of bold, and the gray color instead of black.
        val body = object : TextView() {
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
            override val color: Color get() = bodyColor
            override val text: String get() = bodyText
            override val maxLength: Int get() = Int.MAX_VALUE
            override val maxLinesCount: Int get() = Int.MAX_VALUE
            override val lineSpacingExtra: Float get() = 0F
            override val toEllipsize: Boolean get() = false
            override val toUnderscore: Boolean get() = false
            override val toStrikeThrough: Boolean get() = false
            override val spans: List<Span> get() = bodySpans
            override val isSelectable: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val input: Nothing? get() = null
        }

        // This gap is twice the standard padding, 32 when pribeTorPadding is 16, which makes it
        // the widest gap in the column.
        val bodySpace = Space(
            height = pribeTorPadding * 2
        )

        // Both buttons close the popup and open the rating screen, flagged as a bad or a good rating
        val rowChildren: List<View> = List(
            PribeTorMainButton(
                style = ButtonStyle.Outline,
                color = pribeTorPink,
                icon = getResImage(R.drawable.icon_disapprove),
                text = getResString(R.string.rateBad),
                onClick = {
                    close()
                    activity.startRateOrderActivity(orderId2, true)
                }
            ),
            Space(
                width = pribeTorPadding
            ),
            PribeTorMainButton(
                style = ButtonStyle.Outline,
                rightIcon = getResImage(R.drawable.icon_approve),
                text = getResString(R.string.rateGood),
                onClick = {
                    close()
                    activity.startRateOrderActivity(orderId2, false)
                }
            )
        )
        // Children are laid out left to right in list order, so the bad button comes first, then a
        // gap of pribeTorPadding, then the good button.
        val row = object : RowView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1F
            // This returns the list built above, so the row always shows exactly those three
            // children.
            override val subviews: List<View> get() = rowChildren
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val translationY: Float get() = 0F
        }

        // Top-to-bottom order is title, a gap of half the padding, body, a gap of twice the
        // padding, and the button row.
        val columnChildren: List<View> = List(title, titleSpace, body, bodySpace, row)
        val column: View = object : ColumnView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1F
            override val subviews: List<View> get() = columnChildren
            // Layout changes are not animated, and deferredFill is null below.
            override val toAnimateLayoutChanges: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val toExcludeFromBlur: Boolean get() = false
            override val isImmutable: Boolean get() = false
            override val deferredFill: DeferredFill? get() = null
            override val isManualDrawEnabled: Boolean get() = false
            // All four container hooks are empty, so nothing extra runs when the column updates,
            // opens or closes.
            override fun afterUpdateContainer() {}
            override fun beforeUpdateContainer() {}
            override fun onCloseContainer() {}
            override fun onOpenContainer() {}
        }

        // This outer wrapper applies the uneven insets computed at the start of the method around
        // the whole column.
        return object : PaddingView() {
            override val translationY: Float get() = 0F
            override val leftPadding: Float get() = horizontalPadding
            override val rightPadding: Float get() = horizontalPadding
            override val topPadding: Float get() = topPadding
            override val bottomPadding: Float get() = bottomPadding
            override val subview: View get() = column
            override val layoutWeight: Float get() = 1F
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled: Boolean get() = false
        }
    }

}
