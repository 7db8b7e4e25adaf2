/*
 * Shows a bottom popup that asks for an entrance access code and hands the entered text to a
 * callback when the user taps apply. All state lives in the single `value` field. Each edit
 * travels from `TextInput.onTextChange` into `value`, then `updateView()` is called. The views are
 * anonymous subclasses whose properties are getters, so they read `value` when they are next
 * consulted. The input field shows `value`, the clear control appears only while `value` is not
 * blank, and the apply button is active only then. Tapping apply closes the popup and then passes
 * `value` to `onSubmit`.
 */
package com.cyrolor.ui.flows.editoutlet.home.popups.intercom

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButtonWithPadding
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * `onSubmit` receives the text exactly as typed, untrimmed, once per apply tap, and only after
 * `close()` has been called.
 */
class IntercomCodePopup(
    val onSubmit: (String) -> Unit,
) : PribeTorBottomPopup(true) {

    /**
     * This is the one piece of mutable state shared by the input field, the clear decorator and
     * the apply button. It starts empty, so the popup opens with no clear control and an inactive
     * button. Only `onTextChange` writes it, and that covers both typing and the clear button.
     */
    var value: String = ""

    /**
     * The title slot holds only an 11-unit gap; the visible title is built as the first row of the
     * content column instead.
     */
    override fun initTitleView(): EmptyView = Space(height = 11f)

    /**
     * Builds the whole view tree in one call. The tree is: a column of title, gap, explanation,
     * the padded input block and the apply button. The input block is a Material-wrapped stack of
     * a background card and a row. That row holds the label-and-input column plus the clear
     * decorator, and an error strip sits below it.
     */
    override fun initContentView(): ColumnView {

        // Resource strings and colors are resolved once here and captured, so the getters below
        // return fixed values rather than looking them up on every read.
        val titleText = getResString(R.string.enterEntranceAccessCode2)
        val titleColor = getResColor(R.color.pribeTorBlack)
        // The title is bold 18-unit text, centered, with no length or line limit, so a long
        // translation wraps instead of being cut off.
        val titleView = object : TextView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val translationY get() = 0f
            override val textHorizontalAlign get() = center
            override val size get() = 18f
            override val font: Font get() = Font.defaultBold
            override val color: Color get() = titleColor
            override val text: String get() = titleText
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = Int.MAX_VALUE
            override val lineSpacingExtra get() = 0f
            override val toEllipsize get() = false
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val spans: List<Span> = List()
            override val isSelectable get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val input get() = null
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
        }

        val explanationText = getResString(R.string.enterEntranceAccessCodeExplanation)
        val explanationColor = getResColor(R.color.pribeTorGray)
        val explanationView = object : TextView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val translationY get() = 0f
            override val textHorizontalAlign get() = center
            override val size get() = 15f
            override val font: Font get() = Font.default
            override val color: Color get() = explanationColor
            override val text: String get() = explanationText
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = Int.MAX_VALUE
            override val lineSpacingExtra get() = 0f
            override val toEllipsize get() = false
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val spans: List<Span> = List()
            override val isSelectable get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val input get() = null
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
        }
        // The explanation is inset 20 units on each side with no vertical padding, so it wraps in
        // a narrower band than the full-width title above it.
        val explanationPadding = object : PaddingView() {
            override val translationY get() = 0f
            override val leftPadding get() = 20f
            override val rightPadding get() = 20f
            override val topPadding get() = 0f
            override val bottomPadding get() = 0f
            override val subview: View get() = explanationView
            override val layoutWeight get() = 1f
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        }

        val labelText = getResString(R.string.enterEntranceAccessCode1)
        // This is plain text input, not OTP and not forced to capitals. It takes focus by default
        // so the field is ready on open, and the keyboard's okay action only hides the keyboard
        // and does not submit.
        val textInput = object : TextInput() {
            override val type: TextInput.Type get() = TextInput.Type.CommonText
            override val isAllCaps get() = false
            override val toFocusByDefault get() = true
            override val onOkayAction: OnOkayAction get() = OnOkayAction.HideKeyboard
            override val isOtp get() = false
            // `value` is stored before `updateView()` runs, so anything refreshed by that call
            // already sees the new text. The clear button reuses this method with an empty string
            // to clear the field.
            override fun onTextChange(newText: String) {
                this@IntercomCodePopup.value = newText
                this@IntercomCodePopup.updateView()
            }
        }
        // `textView` is declared `lateinit` ahead of its object so that code inside the object can
        // refer to it; it is assigned at the `object : TextView()` below.
        lateinit var textView: TextView
        val outlineColor = pribeTorOutlineColor

        // Input background
        val cardView = object : CardView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.POSITIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val backgroundColor: Color get() = getResColor(R.color.pribeTorLighterGray)
        }

        // Both padding values are captured here and used later by the padding around the label and
        // input column.
        val horizontalPadding = pribeTorPadding
        val verticalPadding = pribeTorHalfPadding
        // The small grey caption above the typed text is limited to one line and ellipsized when
        // it does not fit.
        val labelView = object : TextView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val textHorizontalAlign get() = left
            override val size get() = 12f
            override val font: Font get() = Font.default
            override val text: String get() = labelText
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = 1
            override val lineSpacingExtra get() = 0f
            override val toEllipsize get() = true
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val spans: List<Span> = List()
            override val color: Color get() = pribeTorGray1
            override val input get() = null
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val isSelectable get() = false
        }
        // Puts a fixed 4-unit gap between the caption and the typed text.
        val labelSpace = Space(height = 4f)
        val inputTextColor = getResColor(R.color.pribeTorBlack)
        // This is the visible editable line. Its `text` getter returns the popup's `value`, and
        // `input` ties it to `textInput`, so what it shows is whatever `onTextChange` last stored.
        // It keeps to one line without ellipsizing and has spell check switched on.
        textView = object : TextView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val textHorizontalAlign get() = left
            override val size get() = 15f
            override val font: Font get() = Font.default
            override val color: Color get() = inputTextColor
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = 1
            override val lineSpacingExtra get() = 0f
            override val toEllipsize get() = false
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val toSpellCheck get() = true
            override val spans: List<Span> = List()
            override val isSelectable get() = false
            override val input: TextInput get() = textInput
            override val touchExtraRadiusLeft get() = 0f
            override val touchExtraRadiusRight get() = 0f
            override val touchExtraRadiusTop get() = 0f
            override val touchExtraRadiusBottom get() = 0f
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val text: String get() = this@IntercomCodePopup.value
            override fun onClick() {
                textView.hasFocus
            }
            override fun onFocus() {}
            override fun onFocusStateChanged() {}
        }

        // The order of this list puts the caption above the gap and the gap above the typed text.
        val labelAndInputViews = List<View>(labelView, labelSpace, textView)
        val labelAndInputColumn = object : ColumnView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val subviews: List<View> get() = labelAndInputViews
        }
        // Padding is pribeTorPadding at the sides and pribeTorHalfPadding at top and bottom, between
        // the card edge and the label/input column.
        val labelAndInputPadding = object : PaddingView() {
            override val translationY get() = 0f
            override val leftPadding get() = horizontalPadding
            override val rightPadding get() = horizontalPadding
            override val topPadding get() = verticalPadding
            override val bottomPadding get() = verticalPadding
            override val subview: View get() = labelAndInputColumn
            override val layoutWeight get() = 1f
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        }

        // Clear button is built lazily and shown only while the input is not blank
        var clearView: View? = null
        // These two caches are locals of this build call. Each branch of the decorator therefore
        // creates its view at most once and then returns the same instance on every later read.
        var noClearView: View? = null
        // The decorator's `subview` getter is re-evaluated on reads, which is how the clear
        // control appears and disappears as `value` changes without rebuilding the row.
        val clearDecorator = object : SizePreservingDecoratorView() {
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val subview: View get() {
                // For example, a `value` of "4021" takes this branch and shows the clear control.
                // A `value` of "" or "   " fails `isNotBlank` and falls through to the empty
                // space, so whitespace alone shows no clear control.
                if (this@IntercomCodePopup.value.isNotBlank() && textInput.type != null) {
                    val cached = clearView
                    if (cached != null) return cached
                    // The icon gets `pribeTorPadding` on all four sides. The horizontal and
                    // vertical amounts are held in separate values but are currently equal.
                    val iconPaddingValue = pribeTorPadding
                    val iconPaddingValue1 = pribeTorPadding
                    val icon = Image(
                        width = Float.NEGATIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        image = getResImage(R.drawable.icon_textfield_clear),
                    )
                    val iconPadding = object : PaddingView() {
                        override val translationY get() = 0f
                        override val leftPadding get() = iconPaddingValue
                        override val rightPadding get() = iconPaddingValue
                        override val topPadding get() = iconPaddingValue1
                        override val bottomPadding get() = iconPaddingValue1
                        override val subview: View get() = icon
                        override val layoutWeight get() = 1f
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        override val touchDebugName: String? get() = null
                        override val isManualDrawEnabled get() = false
                    }
                    // The stack's alignment is copied from the icon padding's own layout
                    // alignment, read once when the clear view is first built.
                    val iconHorizontalAlign = iconPadding.layoutHorizontalAlign
                    val iconVerticalAlign = iconPadding.layoutVerticalAlign
                    // This transparent clickable layer fills the stack and captures the touch, so
                    // the whole padded icon area acts as the button.
                    val clearButton = object : ClickableView() {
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
                        // Clearing goes through the same `onTextChange` path as typing. `value`
                        // becomes "", `updateView()` runs, the decorator then returns the empty
                        // space, and the apply button turns inactive.
                        override fun onClick() {
                            textInput.onTextChange("")
                        }
                        override val isSecondaryClickEnabled get() = false
                        override fun onSecondaryClick() {}
                    }
                    val clearChildren = List<View>(clearButton, iconPadding)
                    val clearStack = object : StackView() {
                        override val layoutWeight get() = 1f
                        override val layoutHorizontalAlign get() = iconHorizontalAlign
                        override val layoutVerticalAlign get() = iconVerticalAlign
                        override val opacity get() = 1f
                        override val translationX get() = 0f
                        override val translationY get() = 0f
                        override val subviews: List<View> get() = clearChildren
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        // The stack takes its size from the icon padding, so the touch area equals
                        // the icon plus its padding and nothing more.
                        override val layoutHeight get() = iconPadding.layoutHeight
                        override val layoutWidth get() = iconPadding.layoutWidth
                    }
                    clearView = clearStack
                    return clearStack
                }
                val cachedEmpty = noClearView
                if (cachedEmpty != null) return cachedEmpty
                // This zero-size space takes up no room in the row, so when nothing is typed the
                // label and input column gets the full row width.
                val emptyView = Space(width = 0f, height = 0f)
                noClearView = emptyView
                return emptyView
            }
            override val opacity get() = 1f
        }

        // The label and input column sits first with the clear decorator after it, putting the
        // clear control at the trailing end of the field.
        val rowViews = List<View>(labelAndInputPadding, clearDecorator)
        val inputRow = object : RowView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val subviews: List<View> get() = rowViews
        }
        // The card and the row share one stack, so the grey card backs the entire row, including
        // the clear control.
        val inputStackViews = List<View>(cardView, inputRow)
        val inputStack = object : StackView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val translationX get() = 0f
            override val translationY get() = 0f
            override val subviews: List<View> get() = inputStackViews
        }
        // Rounded field with 24-unit corners and a 1-unit outline in pribeTorOutlineColor.
        val inputMaterial = Material(
            inputStack,
            cornersRadius = 24f,
            outlineThickness = 1f,
            outlineColor = outlineColor,
        )

        // Error line below the input; no error text is set, so only empty space is shown
        val errorText: String? = null
        // This red 12-unit text is reachable only through `errorPadding`, and `errorDecorator`
        // returns `errorPadding` only when `errorText` is not null.
        val errorColor = getResColor(R.color.pribeTorRed)
        val errorView = object : TextView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val translationY get() = 0f
            override val textHorizontalAlign get() = left
            override val size get() = 12f
            override val font: Font get() = Font.default
            override val color: Color get() = errorColor
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = Int.MAX_VALUE
            override val lineSpacingExtra get() = 0f
            override val toEllipsize get() = false
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val spans: List<Span> = List()
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val text: String get() = errorText!!
            override val input get() = null
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val isSelectable get() = false
        }
        // The error text is inset 20 units at the sides and 3 units above and below, inside the
        // 24-unit strip.
        val errorPadding = object : PaddingView() {
            override val translationY get() = 0f
            override val leftPadding get() = 20f
            override val rightPadding get() = 20f
            override val topPadding get() = 3f
            override val bottomPadding get() = 3f
            override val subview: View get() = errorView
            override val layoutWeight get() = 1f
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        }
        // This caches the zero-size placeholder so repeated reads of the error decorator return
        // one instance, the same pattern the clear decorator uses.
        var noErrorView: View? = null
        val errorDecorator = object : SizePreservingDecoratorView() {
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val subview: View get() {
                if (errorText != null) return errorPadding
                val cachedEmpty = noErrorView
                if (cachedEmpty != null) return cachedEmpty
                val emptyView = Space(width = 0f, height = 0f)
                noErrorView = emptyView
                return emptyView
            }
            override val opacity get() = 1f
        }
        val errorStackViews = List<View>(errorDecorator)
        // The strip has a fixed height of 24 units, so the space under the field is the same
        // whether or not an error is shown, and the apply button below does not shift.
        val errorStack = object : StackView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = 24f
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val translationX get() = 0f
            override val translationY get() = 0f
            override val subviews: List<View> get() = errorStackViews
        }

        // Lists the outlined field first and the error strip after it, so the error sits directly
        // below the field.
        val textInputViews = List<View>(inputMaterial, errorStack)
        val textInputColumn = object : ColumnView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val subviews: List<View> get() = textInputViews
        }
        // This adds 28 units above the input block to separate it from the explanation, and the
        // same 20-unit side insets as the explanation so both edges line up.
        val textInputPadding = object : PaddingView() {
            override val translationY get() = 0f
            override val leftPadding get() = 20f
            override val rightPadding get() = 20f
            override val topPadding get() = 28f
            override val bottomPadding get() = 0f
            override val subview: View get() = textInputColumn
            override val layoutWeight get() = 1f
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        }

        // The column order sets the screen order from top to bottom: title, 8-unit gap,
        // explanation, input block and apply button.
        return Column(
            titleView,
            Space(height = 8f),
            explanationPadding,
            textInputPadding,
            PribeTorMainButtonWithPadding(
                0f,
                12f,
                getResString(R.string.apply1),
                {
                    // The button state is recomputed from `value` whenever the lambda is called.
                    // For example, "" and "  " give Inactive, while "42" gives Active.
                    if (value.isBlank()) {
                        ButtonState.Inactive
                    } else {
                        ButtonState.Active
                    }
                },
                {
                    // The popup is closed before `onSubmit` runs. `value` is read after the close,
                    // and it still holds the last typed text because nothing in this popup resets
                    // it.
                    close()
                    onSubmit(value)
                }
            )
        )
    }

}
