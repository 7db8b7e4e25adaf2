/*
 * Builds the edit-email screen as a tree of anonymous view objects whose properties are getters,
 * so each read asks the controller again for email and saveTask. Typing goes through
 * emailInput.onTextChange, which writes email back to the controller and calls updateAllViews. The
 * clear button uses the same call with an empty string. While saveTask is non-null the input's
 * type becomes null, which also hides the clear button, and the confirm button reports Waiting.
 * Pressing confirm hands off to onClickConfirm, and views built on demand are cached in local vars
 * that the getters capture.
 */
package com.cyrolor.ui.profile.personal.email.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.profile.personal.email.EditEmailViewController
import com.cyrolor.ui.profile.personal.email.load.onClickConfirm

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
import ic.util.text.email.isValidEmail

/**
 * Builds the edit-email screen: the input card, a fixed-height error slot below it and the confirm
 * button. The whole screen has pribeTorPadding at the sides and bottom and none at the top.
 */
fun EditEmailViewController.ContentView(): PaddingView {

    // The sides and bottom of the outer padding read these two values. Both start as
    // pribeTorPadding and are captured by the returned view's getters.
    val horizontalPadding = pribeTorPadding
    val bottomPadding = pribeTorPadding

    // Resource text with a colon appended: a resource reading "New email" yields "New email:". It
    // is computed once when the screen is built, not on each read of the caption's text.
    val label = getResString(R.string.newEmail) + ":"

    // The editable input behind textView. textView exposes it through its input property, and the
    // clear button calls its onTextChange directly.
    val emailInput: TextInput = object : TextInput() {

        // Keeps the typed case as entered, with no OTP handling.
        override val isAllCaps get() = false

        // Focus is requested by default, and the Okay key only hides the keyboard instead of
        // triggering confirm.
        override val toFocusByDefault get() = true

        override val onOkayAction: OnOkayAction get() = OnOkayAction.HideKeyboard

        override val isOtp get() = false

        // Input is editable only while no save is in progress
        override val type: TextInput.Type?
            get() = if (this@ContentView.saveTask == null) TextInput.Type.CommonText else null

        // Every text change, typed or cleared, takes this path. The controller's email is
        // overwritten first, then updateAllViews is called so the getters that read email (field
        // text, clear button, confirm state) are evaluated against the new value.
        override fun onTextChange(newText: String) {
            this@ContentView.email = newText
            this@ContentView.updateAllViews()
        }

    }

    // Declared lateinit before its object is assigned, so the object's own onClick can refer back
    // to it through this variable.
    lateinit var textView: TextView

    val outlineColor = pribeTorOutlineColor

    // The light gray card fill, listed before the content row in inputStack, with
    // positive-infinite width and height and weight 1.
    val inputBackground: CardView = object : CardView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.POSITIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        // The colour resource is looked up on every read of backgroundColor, unlike blackColor and
        // redColor, which are resolved once at build time.
        override val backgroundColor get() = getResColor(R.color.pribeTorLighterGray)
    }

    val inputPadding = pribeTorPadding
    val inputHalfPadding = pribeTorHalfPadding

    // Empty span lists: the caption, the field and the error text are drawn with no styled ranges.
    val labelSpans: List<Span> = List()

    // A small gray single-line caption above the field. Its text is fixed at build time and is cut
    // with an ellipsis if it overflows one line.
    val labelView: TextView = object : TextView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val textHorizontalAlign get() = left
        override val size get() = 12f
        override val font: Font get() = Font.default
        override val text get() = label
        override val maxLength get() = Int.MAX_VALUE
        override val maxLinesCount get() = 1
        override val lineSpacingExtra get() = 0f
        override val toEllipsize get() = true
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans: List<Span> get() = labelSpans
        override val color get() = pribeTorGray1
        override val input get() = null
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val isSelectable get() = false
    }

    // A 4-unit gap between the caption and the field.
    val labelSpace: View = Space(height = 4f)

    // Resolved once when the screen is built and captured by textView's color getter.
    val blackColor = getResColor(R.color.pribeTorBlack)

    val emailSpans: List<Span> = List()

    // Shows the controller's email and is wired to emailInput. Unlike the caption, it does not
    // ellipsize and has spell check turned on.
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
        override val color get() = blackColor
        override val maxLength get() = Int.MAX_VALUE
        override val maxLinesCount get() = 1
        override val lineSpacingExtra get() = 0f
        override val toEllipsize get() = false
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val toSpellCheck get() = true
        override val spans: List<Span> get() = emailSpans
        override val isSelectable get() = false
        override val input: TextInput get() = emailInput
        override val touchExtraRadiusLeft get() = 0f
        override val touchExtraRadiusRight get() = 0f
        override val touchExtraRadiusTop get() = 0f
        override val touchExtraRadiusBottom get() = 0f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // Read on every access, so after updateAllViews the field shows whatever the controller's
        // email now holds, including the empty string left by the clear button.
        override val text get() = this@ContentView.email
        override fun onClick() {
            textView.hasFocus
        }
        override fun onFocus() {}
        override fun onFocusStateChanged() {}
    }

    // Caption, gap, then field, in that order inside inputColumnContent.
    val inputColumnChildren: List<View> = List(labelView, labelSpace, textView)

    // Each container here returns a list built once before it, so the tree's structure stays
    // fixed. Only the clear-button and error decorators choose their child on each read.
    val inputColumnContent: ColumnView = object : ColumnView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val subviews: List<View> get() = inputColumnChildren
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

    // Pads the caption-and-field column with the full pribeTorPadding at left and right but only
    // pribeTorHalfPadding at top and bottom. It carries weight 1 in the row beside the clear
    // button.
    val paddedInputColumn: PaddingView = object : PaddingView() {
        override val translationY get() = 0f
        override val leftPadding get() = inputPadding
        override val rightPadding get() = inputPadding
        override val topPadding get() = inputHalfPadding
        override val bottomPadding get() = inputHalfPadding
        override val subview: View get() = inputColumnContent
        override val layoutWeight get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled get() = false
    }

    // Caches shared with clearButtonDecorator's getter: noView holds the zero-size placeholder and
    // clearButton the built button. Each is created at most once per screen and then reused
    // whenever its case applies.
    var noView: View? = null
    var clearButton: View? = null

    // Clear button is shown only while the field has text and is editable
    val clearButtonDecorator: SizePreservingDecoratorView = object : SizePreservingDecoratorView() {

        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null

        override val subview: View get() {
            val email = this@ContentView.email
            // All three must hold: email is non-null, email is not blank, and emailInput.type is
            // non-null, which happens only while saveTask is null. For example, "  " is blank and
            // gets the placeholder, while "a" gets the button unless a save is running.
            if (email != null && !email.isBlank() && emailInput.type != null) {
                val existing = clearButton
                // Reuse the button built on an earlier call, so the same view object comes back
                // while the condition keeps holding.
                if (existing != null) return existing
                val iconPadding = pribeTorPadding
                val iconVerticalPadding = pribeTorPadding
                // The icon keeps its own size and gets pribeTorPadding on all four sides. The
                // stack below takes paddedIcon's size, so the click area covers the icon plus that
                // padding.
                val clearIcon: View = Image(
                    width = Float.NEGATIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    image = getResImage(R.drawable.icon_textfield_clear)
                )
                val paddedIcon: View = object : PaddingView() {
                    override val translationY get() = 0f
                    override val leftPadding get() = iconPadding
                    override val rightPadding get() = iconPadding
                    override val topPadding get() = iconVerticalPadding
                    override val bottomPadding get() = iconVerticalPadding
                    override val subview: View get() = clearIcon
                    override val layoutWeight get() = 1f
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    override val isManualDrawEnabled get() = false
                }
                // Alignment is read from paddedIcon once, at build time, and the stack returns
                // these captured values instead of reading them again.
                val iconHorizontalAlign = paddedIcon.layoutHorizontalAlign
                val iconVerticalAlign = paddedIcon.layoutVerticalAlign
                // Fills the stack and captures the touch. Clearing calls
                // emailInput.onTextChange(""), so it follows the same store-and-refresh path as
                // typing.
                val clickArea: View = object : ClickableView() {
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
                    override fun onClick() {
                        emailInput.onTextChange("")
                    }
                    override val isSecondaryClickEnabled get() = false
                    override fun onSecondaryClick() {}
                }
                val clearChildren: List<View> = List(clickArea, paddedIcon)
                // Layers the click area and the padded icon. Its width and height are taken from
                // paddedIcon on each read.
                val newClearButton: View = object : StackView() {
                    override val layoutWeight get() = 1f
                    override val layoutHorizontalAlign get() = iconHorizontalAlign
                    override val layoutVerticalAlign get() = iconVerticalAlign
                    override val opacity get() = 1f
                    override val translationX get() = 0f
                    override val translationY get() = 0f
                    override val subviews: List<View> get() = clearChildren
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val layoutHeight get() = paddedIcon.layoutHeight
                    override val layoutWidth get() = paddedIcon.layoutWidth
                }
                // Stored before returning, so later calls hit the early return above. It is never
                // reset, so the same button object reappears after the text is cleared and typed
                // again.
                clearButton = newClearButton
                return newClearButton
            }
            // Any failing condition (null or blank email, or a save in progress) yields the shared
            // zero-size Space, created the first time it is needed.
            return noView ?: Space(width = 0f, height = 0f).also { noView = it }
        }

        override val opacity get() = 1f

    }

    // The input column comes first, then the clear button or its placeholder, in the same row.
    val rowChildren: List<View> = List(paddedInputColumn, clearButtonDecorator)

    val inputRow: RowView = object : RowView() {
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
    }

    // inputStack layers the gray background and the content row, in that order.
    val inputStackChildren: List<View> = List(inputBackground, inputRow)

    val inputStack: StackView = object : StackView() {
        override val subviews: List<View> get() = inputStackChildren
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val translationX get() = 0f
        override val translationY get() = 0f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
    }

    // Wraps the stack in a material shape with 24-radius corners and a 1-thick outline in
    // pribeTorOutlineColor.
    val inputCard: View = Material(
        inputStack,
        cornersRadius = 24f,
        outlineThickness = 1f,
        outlineColor = outlineColor
    )

    // Resolved once at build time for the error text's color getter.
    val redColor = getResColor(R.color.pribeTorRed)

    val errorSpans: List<Span> = List()

    // Red error text with no line limit and no ellipsis, so a long message wraps instead of being
    // cut.
    val errorText: View = object : TextView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val translationY get() = 0f
        override val textHorizontalAlign get() = left
        override val size get() = 12f
        override val font: Font get() = Font.default
        override val color get() = redColor
        override val maxLength get() = Int.MAX_VALUE
        override val maxLinesCount get() = Int.MAX_VALUE
        override val lineSpacingExtra get() = 0f
        override val toEllipsize get() = false
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans: List<Span> get() = errorSpans
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val text: String get() = null!!
        override val input get() = null
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val isSelectable get() = false
    }

    // Pads the error text by 20 at left and right and 3 above and below. Inside the 24-high
    // errorStack, that leaves 18 for the text.
    val errorView: View = object : PaddingView() {
        override val translationY get() = 0f
        override val leftPadding get() = 20f
        override val rightPadding get() = 20f
        override val topPadding get() = 3f
        override val bottomPadding get() = 3f
        override val subview: View get() = errorText
        override val layoutWeight get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled get() = false
    }

    // Cache for the error slot's zero-size placeholder, created on the first read of the
    // decorator's subview and reused after that.
    var errorNoView: View? = null

    // Error slot keeps its height but has no error to show
    val errorDecorator: View = object : SizePreservingDecoratorView() {

        private val child: View = errorView

        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null

        override val subview: View
            get() = errorNoView ?: Space(width = 0f, height = 0f).also { errorNoView = it }

        override val opacity get() = 1f

    }

    val errorStackChildren: List<View> = List(errorDecorator)

    // Its height is fixed at 24 and does not depend on what errorDecorator returns.
    val errorStack: StackView = object : StackView() {
        override val subviews: List<View> get() = errorStackChildren
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = 24f
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val translationX get() = 0f
        override val translationY get() = 0f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
    }

    // The input card above the error slot. This column is the first of the root column's three
    // children.
    val inputColumnViews: List<View> = List(inputCard, errorStack)

    val inputColumn: ColumnView = object : ColumnView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val subviews: List<View> get() = inputColumnViews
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

    // The state is recomputed from the controller each time it is read. A running save gives
    // Waiting whatever email holds: with saveTask non-null, even a valid address shows Waiting.
    // Otherwise isValidEmail picks Active or Inactive. A tap calls the controller's
    // onClickConfirm.
    val confirmButton: View = PribeTorMainButton(
        text = getResString(R.string.confirm),
        state = {
            if (saveTask == null) {
                if (email.isValidEmail) ButtonState.Active else ButtonState.Inactive
            } else {
                ButtonState.Waiting
            }
        },
        onClick = { onClickConfirm() }
    )

    // A default Space() sits between the input column and the confirm button. The root column
    // itself has positive-infinite width and height.
    val rootChildren: List<View> = List(inputColumn, Space(), confirmButton)

    val rootColumn: ColumnView = object : ColumnView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.POSITIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val subviews: List<View> get() = rootChildren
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

    // Top padding is 0, while sides and bottom use pribeTorPadding.
    return object : PaddingView() {
        override val translationY get() = 0f
        override val leftPadding get() = horizontalPadding
        override val rightPadding get() = horizontalPadding
        override val topPadding get() = 0f
        override val bottomPadding get() = bottomPadding
        override val subview: View get() = rootColumn
        override val layoutWeight get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled get() = false
    }

}
