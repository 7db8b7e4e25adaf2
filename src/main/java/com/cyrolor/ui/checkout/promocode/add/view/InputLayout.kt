/*
 * Builds the add-promo-code section as an extension on AddPromoViewController: an uppercased
 * title, then a card holding a rounded text field, an error slot under it and a submit slot. The
 * field shows the controller's promoCode. Each edit writes back to promoCode and then calls
 * updateView, so the controller owns the text and the view only mirrors it. Two size-preserving
 * slots pick their child from promoCode each time subview is read, so the clear icon and the apply
 * button exist only while the code is not blank. The button's state follows the controller's
 * submitTask. The private column and padded helpers supply the repeated container settings.
 */
package com.cyrolor.ui.checkout.promocode.add.view

import com.cyrolor.R
import com.cyrolor.ui.checkout.promocode.add.AddPromoViewController
import com.cyrolor.ui.checkout.promocode.add.impl.onClickSubmit
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorGray2
import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorCard
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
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
 * Each call builds a new view tree, and the slot caches declared inside belong to that tree only.
 * Two calls therefore give two separate layouts that read and write the same promoCode.
 */
fun AddPromoViewController.InputLayout(): ColumnView {

    // The alignment values are copied into locals once, so every anonymous view below returns the
    // same constants from its getters.
    val alignCenter = center
    val alignLeft = left

    val titleFont = Font.defaultBold
    val titleColor = pribeTorGray2
    // The string is resolved and uppercased once, when the layout is built. Kotlin's uppercase()
    // uses the invariant locale, so the result does not depend on the device language.
    val titleText = getResString(R.string.enterPromoCodeYouHave2).uppercase()
    // An empty span list is held in a local so the spans getter returns the same instance on every
    // read.
    val titleSpans: List<Span> = List()
    val title = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1f
        override val translationY: Float get() = 0f
        override val textHorizontalAlign: Float get() = alignLeft
        override val size: Float get() = 12f
        override val font: Font get() = titleFont
        override val color: Color get() = titleColor
        override val text: String get() = titleText
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = titleSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    }

    val titleSpace = Space(height = pribeTorPadding)

    val labelText = getResString(R.string.yourPromoCode)

    // This input keeps no text of its own; it only reports edits. The clear button reuses its
    // onTextChange with an empty string.
    val promoCodeInput = object : TextInput() {
        override val type: TextInput.Type get() = TextInput.Type.CommonText
        override val isAllCaps: Boolean get() = false
        override val toFocusByDefault: Boolean get() = false
        // The okay key is set to HideKeyboard, not to a submit, so applying the code still goes
        // through the apply button.
        override val onOkayAction: OnOkayAction get() = OnOkayAction.HideKeyboard
        override val isOtp: Boolean get() = false
        // The controller's promoCode is written before updateView is called. During the update,
        // the two slots and the field's text getter therefore already see the edit.
        override fun onTextChange(newText: String) {
            this@InputLayout.promoCode = newText
            this@InputLayout.updateView()
        }
    }

    val outlineColor = pribeTorOutlineColor

    val background = object : CardView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1f
        // Unlike inputTextColor, this color is looked up from resources on every read of the
        // getter, not once at build time.
        override val backgroundColor: Color get() = getResColor(R.color.pribeTorLighterGray)
    }

    val labelSpans: List<Span> = List()
    // This caption sits above the input. It is limited to one line with ellipsizing on, so a long
    // label does not grow the field's height.
    val label = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1f
        override val textHorizontalAlign: Float get() = alignLeft
        override val size: Float get() = 12f
        override val font: Font get() = Font.default
        override val text: String get() = labelText
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = 1
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = true
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = labelSpans
        override val color: Color get() = pribeTorGray1
        override val input: Nothing? get() = null
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val isSelectable: Boolean get() = false
    }

    val inputTextColor = getResColor(R.color.pribeTorBlack)
    val inputSpans: List<Span> = List()

    // The variable is declared before it is assigned so that the object's own onClick can refer to
    // it by name.
    lateinit var textView: TextView

    // This is the editable view. It is tied to promoCodeInput through input, so typing flows
    // through onTextChange, while the displayed text comes back from the controller.
    textView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1f
        override val textHorizontalAlign: Float get() = alignLeft
        override val size: Float get() = 15f
        override val font: Font get() = Font.default
        override val color: Color get() = inputTextColor
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = 1
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val toSpellCheck: Boolean get() = true
        override val spans: List<Span> get() = inputSpans
        override val isSelectable: Boolean get() = false
        // Only this view returns a TextInput here; the title and label return null for input.
        override val input: TextInput get() = promoCodeInput
        override val touchExtraRadiusLeft: Float get() = 0f
        override val touchExtraRadiusRight: Float get() = 0f
        override val touchExtraRadiusTop: Float get() = 0f
        override val touchExtraRadiusBottom: Float get() = 0f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // The shown text is read back from the controller rather than kept in the view, so
        // clearing promoCode also empties the field.
        override val text: String get() = this@InputLayout.promoCode
        override fun onClick() {
            textView.hasFocus
        }
        override fun onFocus() {}
        override fun onFocusStateChanged() {}
    }

    // The label sits 4 above the input text in one column, and that column is then padded as a
    // single block in the row.
    val fieldColumn = column(List(label, Space(height = 4f), textView))

    // These are cached children for the clear slot. Each is created the first time it is needed
    // and reused afterwards, so switching between blank and non-blank codes does not rebuild the
    // icon.
    var clearButton: View? = null
    var noClearButton: View? = null

    // Shows a clear button while a promo code is typed, otherwise an empty space
    val clearButtonSlot = object : SizePreservingDecoratorView() {
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        // This getter runs on every read. A non-blank promoCode yields the cached or newly built
        // clear button. Null, empty or whitespace-only text yields a zero-size Space, which is
        // also cached. For example, typing "A" switches to the button, and "  " switches back to
        // the space.
        override val subview: View get() {
            val promoCode = this@InputLayout.promoCode
            if (!promoCode.isNullOrBlank() && promoCodeInput.type != null) {
                clearButton?.let { return it }
                val icon: View = Image(
                    Float.NEGATIVE_INFINITY,
                    Float.NEGATIVE_INFINITY,
                    image = getResImage(R.drawable.icon_textfield_clear)
                )
                // The stack built below takes its width, height and alignment from this padded
                // icon, so the padding is part of the clear button's size.
                val paddedIcon = padded(icon, horizontal = pribeTorPadding, vertical = pribeTorPadding)
                val iconHorizontalAlign = paddedIcon.layoutHorizontalAlign
                val iconVerticalAlign = paddedIcon.layoutVerticalAlign
                // This view sits first in the stack with the icon. Its click uses the Capture
                // touch directive and clears the code by sending an empty string down the same
                // onTextChange path as typing.
                val clickArea = object : ClickableView() {
                    override val isClickEnabled: Boolean get() = true
                    override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
                    override val touchExtraRadiusLeft: Float get() = 0f
                    override val touchExtraRadiusRight: Float get() = 0f
                    override val touchExtraRadiusTop: Float get() = 0f
                    override val touchExtraRadiusBottom: Float get() = 0f
                    override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
                    override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
                    override val layoutWeight: Float get() = 1f
                    override val layoutHorizontalAlign: Float get() = alignCenter
                    override val layoutVerticalAlign: Float get() = alignCenter
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    override fun onClick() {
                        // This sets promoCode to "" and calls updateView. After that, both this
                        // slot and the submit slot see a blank code and return their spaces.
                        promoCodeInput.onTextChange("")
                    }
                    override val isSecondaryClickEnabled: Boolean get() = false
                    override fun onSecondaryClick() {}
                }
                val clearButtonChildren: List<View> = List(clickArea, paddedIcon)
                val view = object : StackView() {
                    override val layoutWeight: Float get() = 1f
                    override val layoutHorizontalAlign: Float get() = iconHorizontalAlign
                    override val layoutVerticalAlign: Float get() = iconVerticalAlign
                    override val opacity: Float get() = 1f
                    override val translationX: Float get() = 0f
                    override val translationY: Float get() = 0f
                    override val subviews: List<View> get() = clearButtonChildren
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val layoutHeight: Float get() = paddedIcon.layoutHeight
                    override val layoutWidth: Float get() = paddedIcon.layoutWidth
                }
                // The view is stored so later non-blank reads return this same instance instead of
                // building another.
                clearButton = view
                return view
            }
            // The elvis creates the empty space only on the first blank read and keeps it in
            // noClearButton from then on.
            return noClearButton ?: Space(0f, 0f).also { noClearButton = it }
        }
        override val opacity: Float get() = 1f
    }

    // The label and input get pribeTorPadding on the sides and pribeTorHalfPadding above and below.
    // The clear slot takes the row's remaining right end.
    val fieldRowChildren: List<View> = List(
        padded(fieldColumn, horizontal = pribeTorPadding, vertical = pribeTorHalfPadding),
        clearButtonSlot
    )

    // fieldRowChildren is built once, so the row's children never change. Only what
    // clearButtonSlot returns changes as promoCode changes.
    val fieldRow = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1f
        override val subviews: List<View> get() = fieldRowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    // The background card is listed before the row as the first child of the stack that Material
    // rounds and outlines.
    val fieldStackChildren: List<View> = List(background, fieldRow)

    // Rounds the field with a 24 corner radius and a 1-thick outline in pribeTorOutlineColor.
    val field = Material(
        object : StackView() {
            override val subviews: List<View> get() = fieldStackChildren
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = alignCenter
            override val layoutVerticalAlign: Float get() = alignCenter
            override val opacity: Float get() = 1f
            override val translationX: Float get() = 0f
            override val translationY: Float get() = 0f
            override val isManualDrawEnabled: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
        },
        cornersRadius = 24f,
        outlineThickness = 1f,
        outlineColor = outlineColor
    )

    // Red, 12-size error text. It passes a null font, which InputLayoutErrorTextView turns into
    // Font.default.
    val errorText = InputLayoutErrorTextView(
        width = Float.POSITIVE_INFINITY,
        weight = 1f,
        horizontalAlign = alignCenter,
        verticalAlign = alignCenter,
        opacity = 1f,
        translationY = 0f,
        textHorizontalAlign = alignLeft,
        size = 12f,
        fontOrNull = null,
        color = getResColor(R.color.pribeTorRed),
        maxLength = Int.MAX_VALUE,
        maxLinesCount = Int.MAX_VALUE,
        lineSpacingExtra = 0f,
        toEllipsize = false,
        toUnderscore = false,
        toStrikeThrough = false,
        spans = List(),
        debugName = null,
        debugColor = null,
    )

    // padded with horizontal 20 and top 3 gives left 20, right 20, top 3 and bottom 0 around the
    // error text.
    val errorSlot = InputLayoutErrorView(
        debugName = null,
        debugColor = null,
        touchDebugName = null,
        child = padded(errorText, horizontal = 20f, top = 3f),
        noView = null,
    )

    // The field and its error slot are grouped so they stay together above the submit slot.
    val fieldWithError = column(List(field, errorSlot))

    // These caches work like the clear slot's: the button is built on the first non-blank read and
    // reused afterwards, and the space is created once.
    var submitButton: View? = null
    var noSubmitButton: View? = null

    // The submit button appears only once a promo code is entered
    val submitSlot = object : SizePreservingDecoratorView() {
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        // This slot uses the same blank test as the clear slot. Because the type there is always
        // CommonText, the apply button and the clear icon appear and disappear together as
        // promoCode changes.
        override val subview: View get() {
            val promoCode = this@InputLayout.promoCode
            if (!promoCode.isNullOrBlank()) {
                submitButton?.let { return it }
                // The column starts with a pribeTorPadding space, so the button sits that far
                // below the error slot.
                val view = column(
                    List(
                        Space(height = pribeTorPadding),
                        PribeTorMainButton(
                            text = getResString(R.string.apply2),
                            state = {
                                when (this@InputLayout.submitTask) {
                                    // The state is passed as a lambda, so submitTask is read
                                    // whenever the button asks. While a task is held the button
                                    // shows Waiting, and once submitTask is null again it is
                                    // Active.
                                    null -> ButtonState.Active
                                    else -> ButtonState.Waiting
                                }
                            },
                            onClick = { this@InputLayout.onClickSubmit() }
                        )
                    )
                )
                submitButton = view
                return view
            }
            return noSubmitButton ?: Space(0f, 0f).also { noSubmitButton = it }
        }
        override val opacity: Float get() = 1f
    }

    // The card content is the field with its error slot, followed by the submit slot.
    val content = column(List(fieldWithError, submitSlot))

    // Outer layout: title, a pribeTorPadding gap, then the card, with its content inset
    // pribeTorPadding on every side.
    return column(
        List(
            title,
            titleSpace,
            PribeTorCard(padded(content, padding = pribeTorPadding))
        )
    )

}

/**
 * This helper wraps a fixed child list in a ColumnView with the settings shared across this
 * screen. The list is captured at creation and cannot be swapped later; only the views inside it
 * can change what they show.
 */
private fun column(children: List<View>): ColumnView {
    val alignCenter = center
    return object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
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
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }
}

/**
 * Each side's padding is the sum of its own value, its axis value and the all-sides value, so the
 * arguments add up rather than override each other. For example, left = 2 with horizontal = 8
 * gives left padding 10 and right padding 8.
 */
private fun padded(
    child: View,
    left: Float = 0f,
    right: Float = 0f,
    top: Float = 0f,
    bottom: Float = 0f,
    horizontal: Float = 0f,
    vertical: Float = 0f,
    padding: Float = 0f,
): PaddingView = object : PaddingView() {
    override val translationY: Float get() = 0f
    override val leftPadding: Float get() = left + horizontal + padding
    override val rightPadding: Float get() = right + horizontal + padding
    override val topPadding: Float get() = top + vertical + padding
    override val bottomPadding: Float get() = bottom + vertical + padding
    override val subview: View get() = child
    override val layoutWeight: Float get() = 1f
    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val touchDebugName: String? get() = null
    override val isManualDrawEnabled: Boolean get() = false
}
