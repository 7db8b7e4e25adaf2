/*
 * Builds a 60-high checkout submit button as a stack inside a rounded, transparent card, with four
 * layers: a colored background, an optional timer line, the label or Google Pay image, and a click
 * layer. Each property is a getter that calls the passed lambdas, so the color, text, content,
 * click enablement and dimming follow isGooglePay, getText, getState and getTimerText whenever the
 * framework reads them. The timer and content layers create their child views on demand and keep
 * them for reuse. The click layer and the outer card's opacity both depend on the state and on
 * whether timer text is present.
 */
package com.cyrolor.ui.checkout.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.view.ButtonState
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

/**
 * A non-null result from getTimerText both shows the timer line and blocks clicks, while null
 * hides the line; getState decides enablement and dimming together with it.
 */
fun ViewScope.SubmitButton(
    isGooglePay: () -> Boolean,
    getText: () -> String,
    getState: () -> ButtonState,
    getTimerText: () -> String?,
    onClick: () -> Unit,
): CardView {
    val backgroundHorizontalAlign = center
    val backgroundVerticalAlign = center
    val background = object : CardView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = backgroundHorizontalAlign
        override val layoutVerticalAlign: Float get() = backgroundVerticalAlign
        override val opacity: Float get() = 1F
        // The background color is recomputed on each read: pribeTorBlack when isGooglePay() is
        // true, pribeTorBlue otherwise.
        override val backgroundColor: Color get() {
            if (isGooglePay()) {
                return pribeTorBlack
            }
            return pribeTorBlue
        }
    }
    // These slots live in this function's closure, so each SubmitButton call has its own pair;
    // they start null and are filled by the first run of the matching branch in the timer's
    // subview getter.
    var noTimerView: View? = null
    var timerView: View? = null
    // The one radius used for all four corners of the outer card.
    val cornersRadius = 24F
    // Shows the timer text while there is one, otherwise an empty space; both views are created once
    val timer = object : SizePreservingDecoratorView() {
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val subview: View get() {
            // The branch is picked again on every read of subview: non-null timer text gives the
            // padded text view, and null gives the empty Space.
            if (getTimerText() != null) {
                val element = timerView
                if (element == null) {
                    val timerVerticalAlign = bottom
                    val timerColor = Color.White
                    val timerHorizontalAlign = center
                    val timerTextHorizontalAlign = left
                    val timerSpans = List<Span>()
                    val timerText = object : TextView() {
                        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
                        override val layoutWeight: Float get() = 1F
                        override val layoutHorizontalAlign: Float get() = timerHorizontalAlign
                        override val layoutVerticalAlign: Float get() = timerVerticalAlign
                        override val opacity: Float get() = 1F
                        override val translationY: Float get() = 0F
                        override val textHorizontalAlign: Float get() = timerTextHorizontalAlign
                        override val size: Float get() = 12F
                        override val font: Font get() = Font.default
                        override val color: Color get() = timerColor
                        override val maxLength: Int get() = Int.MAX_VALUE
                        override val maxLinesCount: Int get() = Int.MAX_VALUE
                        override val lineSpacingExtra: Float get() = 0F
                        override val toEllipsize: Boolean get() = false
                        override val toUnderscore: Boolean get() = false
                        override val toStrikeThrough: Boolean get() = false
                        override val spans: List<Span> get() = timerSpans
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        // The text is read live with a non-null assertion, so it shows whatever
                        // the lambda returns when drawn; this view is only returned from the
                        // branch above, which runs when the text is non-null.
                        override val text: String get() = getTimerText()!!
                        override val input: Nothing? get() = null
                        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                        override val isSelectable: Boolean get() = false
                    }
                    val padded = object : PaddingView() {
                        override val translationY: Float get() = 0F
                        override val leftPadding: Float get() = 0F
                        override val rightPadding: Float get() = 0F
                        override val topPadding: Float get() = 0F
                        // A bottom padding of 5 lifts the 12-size, bottom-aligned timer text off
                        // the lower edge.
                        override val bottomPadding: Float get() = 5F
                        override val subview: View get() = timerText
                        override val layoutWeight: Float get() = 1F
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        override val touchDebugName: String? get() = null
                        override val isManualDrawEnabled: Boolean get() = false
                    }
                    timerView = padded
                    return padded
                }
                return element
            }
            var element = noTimerView
            if (element == null) {
                // A 0-by-0 Space fills the timer slot when there is no timer text.
                val space = Space(0F, 0F)
                noTimerView = space
                element = space
            }
            return element
        }
        override val opacity: Float get() = 1F
    }
    // The Switch is fed a cached value keyed on isGooglePay(); initValue receives that Boolean and
    // builds either the Google Pay image or the bold text label for it.
    val content = Switch(
        object : CachedVal1<View, Boolean>() {
            override val key: Boolean get() = isGooglePay()
            override fun initValue(key: Boolean): View {
                // With a true key the content is only the icon_gpay drawable, and getText is never
                // called in this branch.
                if (key) {
                    return Image(
                        width = Float.NEGATIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        image = getResImage(R.drawable.icon_gpay),
                    )
                }
                val labelTextHorizontalAlign = center
                val labelFont = Font.defaultBold
                val labelColor = Color.White
                val labelHorizontalAlign = center
                val labelVerticalAlign = center
                val labelSpans = List<Span>()
                return object : TextView() {
                    override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
                    override val layoutWeight: Float get() = 1F
                    override val layoutHorizontalAlign: Float get() = labelHorizontalAlign
                    override val layoutVerticalAlign: Float get() = labelVerticalAlign
                    override val opacity: Float get() = 1F
                    override val translationY: Float get() = 0F
                    override val textHorizontalAlign: Float get() = labelTextHorizontalAlign
                    override val size: Float get() = 16F
                    override val font: Font get() = labelFont
                    override val color: Color get() = labelColor
                    // The label reads getText() on each access, so changed text shows without
                    // building a new view.
                    override val text: String get() = getText()
                    override val maxLength: Int get() = Int.MAX_VALUE
                    override val maxLinesCount: Int get() = Int.MAX_VALUE
                    override val lineSpacingExtra: Float get() = 0F
                    override val toEllipsize: Boolean get() = false
                    override val toUnderscore: Boolean get() = false
                    override val toStrikeThrough: Boolean get() = false
                    override val spans: List<Span> get() = labelSpans
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val input: Nothing? get() = null
                    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                    override val isSelectable: Boolean get() = false
                }
            }
        }
    )
    val clickHorizontalAlign = center
    val clickVerticalAlign = center
    // The same 0 value is used for all four touch extra radii below.
    val clickExtraRadius = 0F
    val clickDirective: TouchDirective = TouchDirective.Capture
    val clickable = object : ClickableView() {
        override val clickTouchDirective: TouchDirective get() = clickDirective
        override val touchExtraRadiusLeft: Float get() = clickExtraRadius
        override val touchExtraRadiusRight: Float get() = clickExtraRadius
        override val touchExtraRadiusTop: Float get() = clickExtraRadius
        override val touchExtraRadiusBottom: Float get() = clickExtraRadius
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = clickHorizontalAlign
        override val layoutVerticalAlign: Float get() = clickVerticalAlign
        // Clicks need both ButtonState.Active and null timer text, so Active with any timer text
        // gives false, and Active with null gives true.
        override val isClickEnabled: Boolean get() = getState() is ButtonState.Active && getTimerText() == null
        override fun onClick() {
            onClick()
        }
        override val isSecondaryClickEnabled: Boolean get() = false
        // Secondary clicks are switched off and their handler does nothing.
        override fun onSecondaryClick() {}
    }
    // The layers are listed as background, timer, content, then the clickable layer last, and the
    // same list instance is returned on every subviews read.
    val children = List<View>(background, timer, content, clickable)
    val stackHorizontalAlign = center
    val stackVerticalAlign = center
    val stack = object : StackView() {
        override val subviews: List<View> get() = children
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        // The height is fixed at 60, and the outer card copies both this height and the width
        // through stack.layoutHeight and stack.layoutWidth.
        override val layoutHeight: Float get() = 60F
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = stackHorizontalAlign
        override val layoutVerticalAlign: Float get() = stackVerticalAlign
        override val opacity: Float get() = 1F
        override val z: Int get() = 0
        override val translationX: Float get() = 0F
        override val translationY: Float get() = 0F
        override val toExcludeFromBlur: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        // Both container hooks are left empty.
        override fun afterUpdateContainer() {}
        override fun onCloseContainer() {}
    }
    val cardHorizontalAlign = center
    val cardVerticalAlign = center
    // The outer card has a transparent background and outline, so the visible color comes only
    // from the background layer; the card supplies the 24 corner radius and the opacity rule
    // below.
    val cardBackgroundColor = Color.Transparent
    val cardOutlineColor = Color.Transparent
    return object : CardView() {
        override val layoutWidth: Float get() = stack.layoutWidth
        override val layoutHeight: Float get() = stack.layoutHeight
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = cardHorizontalAlign
        override val layoutVerticalAlign: Float get() = cardVerticalAlign
        override val backgroundColor: Color get() = cardBackgroundColor
        override val elevation: Float get() = 0F
        override val blurRadius: Float get() = 0F
        override val shadowOpacity: Float get() = 1F
        override val topLeftCornerRadius: Float get() = cornersRadius
        override val topRightCornerRadius: Float get() = cornersRadius
        override val bottomLeftCornerRadius: Float get() = cornersRadius
        override val bottomRightCornerRadius: Float get() = cornersRadius
        override val outlineThickness: Float get() = 0F
        override val outlineColor: Color get() = cardOutlineColor
        override val outlineDashLength: Float get() = 0F
        override val subview: View get() = stack
        // Dimmed while inactive or while a timer is shown
        override val opacity: Float get() {
            // Full opacity needs only a state that is not Inactive plus null timer text, whereas
            // isClickEnabled needs Active. A state that is neither Inactive nor Active, with null
            // timer text, is therefore drawn at 1 but not clickable, while Inactive or any timer
            // text gives 0.3.
            if (getState() !is ButtonState.Inactive && getTimerText() == null) {
                return 1F
            }
            return 0.3F
        }
    }
}
