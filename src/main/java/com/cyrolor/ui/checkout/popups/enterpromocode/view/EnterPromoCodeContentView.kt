/*
 * Builds the content for entering a promo code: a centered gray caption, a text input and an OK
 * button stacked in a column, with padding at the sides and bottom. The function keeps no state of
 * its own. The caller owns the code and the waiting flag and exposes them through getPromoCode,
 * setPromoCode and isWaiting. Each keystroke writes through setPromoCode and then calls
 * updateView, so getters that read those callbacks produce the new values. Pressing the button
 * only forwards to onClickSubmit.
 */
package com.cyrolor.ui.checkout.popups.enterpromocode.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.common.view.PribeTorTextInput

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Every parameter is a callback, so the getters below read current values each time they run
 * instead of copying them once at build time.
 */
fun EnterPromoCodeContentView(
    getPromoCode: () -> String,
    setPromoCode: (String) -> Unit,
    updateView: () -> Unit,
    isWaiting: () -> Boolean,
    onClickSubmit: () -> Unit,
): PaddingView {

    // This is resolved once when the view is built, and the text getter below returns this same
    // string on every read.
    val youHaveText = getResString(R.string.enterPromoCodeYouHave1)
    val youHaveColor = pribeTorGray1
    // An empty span list, so the caption has no styled ranges.
    val youHaveSpans = List<Span>()

    val youHaveTextView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val translationY: Float get() = 0f
        override val textHorizontalAlign: Float get() = center
        override val size: Float get() = 15f
        override val font: Font get() = Font.Default
        override val color: Color get() = youHaveColor
        override val text: String get() = youHaveText
        // With no length or line limit and no ellipsizing, the caption is shown in full however
        // long the resource string is.
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = youHaveSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }

    val promoCodeTitle = getResString(R.string.promoCode)

    // The input is focused when shown, and its okay action hides the keyboard rather than
    // submitting.
    val promoCodeInput = object : TextInput() {
        override val isAllCaps: Boolean get() = false
        override val toFocusByDefault: Boolean get() = true
        override val onOkayAction: OnOkayAction get() = OnOkayAction.HideKeyboard
        override val isOtp: Boolean get() = false
        // No input type while waiting for the promo code to be checked
        override val type: TextInput.Type? get() = if (isWaiting()) null else TextInput.Type.CommonText
        // The caller's state is written before the redraw is requested, so the redraw already sees
        // the new text. For example, the first non-blank character turns the OK button from
        // Inactive to Active.
        override fun onTextChange(newText: String) {
            setPromoCode(newText)
            updateView()
        }
    }

    // The order of this list is the order in the column: caption, a 10 space, the input, a 32
    // space, then the button.
    val children = List<View>(
        youHaveTextView,
        Space(heightFactor = 10f),
        PribeTorTextInput(
            title = promoCodeTitle,
            getText = getPromoCode,
            input = promoCodeInput,
        ),
        Space(heightFactor = 32f),
        PribeTorMainButton(
            text = "OK",
            getState = {
                if (isWaiting()) {
                    // Waiting is checked first, so a pending check shows the waiting state even if
                    // the code has since become blank.
                    ButtonState.Waiting
                } else if (getPromoCode().isBlank()) {
                    // isBlank also counts whitespace-only input such as three spaces as empty, so
                    // such a code leaves the button Inactive.
                    ButtonState.Inactive
                } else {
                    ButtonState.Active
                }
            },
            onClick = {
                onClickSubmit()
            },
        ),
    )

    // subviews always returns the list built above, so the set of children never changes; only
    // their own getters change what they show.
    val column = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val subviews: List<View> get() = children
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur: Boolean get() = false
        override val isImmutable: Boolean get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled: Boolean get() = false
        // The container hooks are empty, so the column does nothing extra when it is opened,
        // closed or updated.
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Adds 20 on the left and right and 12 below, with no top padding.
    return object : PaddingView() {
        override val translationY: Float get() = 0f
        override val leftPadding: Float get() = 20f
        override val rightPadding: Float get() = 20f
        override val topPadding: Float get() = 0f
        override val bottomPadding: Float get() = 12f
        override val subview: View get() = column
        override val layoutWeight: Float get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }

}
