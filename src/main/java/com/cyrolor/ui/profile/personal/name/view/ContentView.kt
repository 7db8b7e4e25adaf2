/*
 * Builds the edit-name screen body as a tree of anonymous views: an outlined card holding a label,
 * a one-line text field and a clear icon, then a fixed-height error row and a confirm button.
 * Typing goes through the shared textInput, which writes the controller's fullName and calls
 * updateAllViews. The views read fullName and saveTask through getters, so the field text, the
 * clear icon and the button state follow the controller's current values whenever those getters
 * are read. A running saveTask makes the input type null, which hides the clear icon and puts the
 * button into its waiting state. The clear-icon views are created lazily and cached in locals
 * captured by the decorator, so later reads reuse the same instances.
 */
package com.cyrolor.ui.profile.personal.name.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.profile.personal.name.EditNameViewController
import com.cyrolor.ui.profile.personal.name.impl.onClickConfirm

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
 * Builds a new tree on each call, along with new placeholder and clear-icon caches, and returns
 * its outermost view: a PaddingView wrapping the content column.
 */
fun EditNameViewController.ContentView(): PaddingView {

    val horizontalPadding = pribeTorPadding
    val bottomPadding = pribeTorPadding

    // The colon is added in code rather than taken from the resource, so the label reads as the
    // resource text followed by ":".
    val label = getResString(R.string.newFullName) + ":"

    // The one input object for the field: textView attaches it as its input, and the clear icon
    // calls its onTextChange and reads its type, so typing and clearing go through the same path.
    val textInput = object : TextInput() {
        override val isAllCaps = false
        override val toFocusByDefault = true
        override val onOkayAction: OnOkayAction = OnOkayAction.HideKeyboard
        override val isOtp = false
        // Input is locked while a save is running
        override val type: TextInput.Type? get() {
            // A null type also tells clearIconDecorator to hide the clear icon, so a save in
            // progress removes both editing and clearing.
            return if (this@ContentView.saveTask == null) TextInput.Type.CommonText else null
        }
        // The new text is stored on the controller before updateAllViews runs; with the order
        // reversed, the views would be refreshed while fullName still held the old value.
        override fun onTextChange(newText: String) {
            this@ContentView.fullName = newText
            this@ContentView.updateAllViews()
        }
    }

    // Declared before the anonymous TextView is built so that its onClick body can refer to it; it
    // is assigned further down, before the tree is returned.
    lateinit var textView: TextView

    val cardHorizontalAlign = center
    val cardVerticalAlign = center
    // A plain card with the light gray background, sitting in fieldStack alongside the row; its
    // colour is looked up again on every read because backgroundColor is a getter.
    val card = object : CardView() {
        override val layoutWidth = Float.POSITIVE_INFINITY
        override val layoutHeight = Float.POSITIVE_INFINITY
        override val layoutWeight = 1F
        override val layoutHorizontalAlign = cardHorizontalAlign
        override val layoutVerticalAlign = cardVerticalAlign
        override val opacity = 1F
        override val backgroundColor get() = getResColor(R.color.pribeTorLighterGray)
    }

    val fieldHorizontalPadding = pribeTorPadding
    val fieldVerticalPadding = pribeTorHalfPadding

    val labelHorizontalAlign = center
    val labelVerticalAlign = center
    val labelTextAlign = left
    // A static caption: the text is copied from label once at build time, and it is limited to one
    // ellipsized line in gray at size 12.
    val labelView = object : TextView() {
        override val layoutWidth = Float.POSITIVE_INFINITY
        override val layoutWeight = 1F
        override val layoutHorizontalAlign = labelHorizontalAlign
        override val layoutVerticalAlign = labelVerticalAlign
        override val opacity = 1F
        override val textHorizontalAlign = labelTextAlign
        override val size = 12F
        override val font: Font get() = Font.default
        override val text = label
        override val maxLength = Int.MAX_VALUE
        override val maxLinesCount = 1
        override val lineSpacingExtra = 0F
        override val toEllipsize = true
        override val toUnderscore = false
        override val toStrikeThrough = false
        override val spans: List<Span> = List()
        override val color get() = pribeTorGray1
        // Unlike textView, no input is attached, so the caption cannot be edited.
        override val input: TextInput? get() = null
        override val layoutHeight = Float.NEGATIVE_INFINITY
        override val isSelectable = false
    }

    val inputTextColor = getResColor(R.color.pribeTorBlack)
    val inputHorizontalAlign = center
    val inputVerticalAlign = center
    val inputTextAlign = left
    // The editable field, 15 in size with spell check on; unlike the caption, it does not
    // ellipsize.
    textView = object : TextView() {
        override val layoutWidth = Float.POSITIVE_INFINITY
        override val layoutHeight = Float.NEGATIVE_INFINITY
        override val layoutWeight = 1F
        override val layoutHorizontalAlign = inputHorizontalAlign
        override val layoutVerticalAlign = inputVerticalAlign
        override val opacity = 1F
        override val textHorizontalAlign = inputTextAlign
        override val size = 15F
        override val font: Font get() = Font.default
        // Resolved once into inputTextColor when the tree is built, whereas the card looks its
        // colour up on each read.
        override val color = inputTextColor
        override val maxLength = Int.MAX_VALUE
        override val maxLinesCount = 1
        override val lineSpacingExtra = 0F
        override val toEllipsize = false
        override val toUnderscore = false
        override val toStrikeThrough = false
        override val toSpellCheck = true
        override val spans: List<Span> = List()
        override val isSelectable = false
        override val input: TextInput? = textInput
        override val touchExtraRadiusLeft = 0F
        override val touchExtraRadiusRight = 0F
        override val touchExtraRadiusTop = 0F
        override val touchExtraRadiusBottom = 0F
        override val debugName: String? = null
        override val debugColor: Color? = null
        // Reads the controller on every access, so the field shows whatever fullName holds,
        // including the empty string after the clear icon is tapped.
        override val text: String get() = this@ContentView.fullName
        override fun onClick() {
            // Only reads the focus state, a click needs no further handling
            textView.hasFocus
        }
        override fun onFocus() {}
        override fun onFocusStateChanged() {}
    }

    val fieldColumnHorizontalAlign = center
    val fieldColumnVerticalAlign = center
    val fieldColumn = object : ColumnView() {
        override val layoutWidth = Float.POSITIVE_INFINITY
        override val layoutHeight = Float.NEGATIVE_INFINITY
        override val layoutWeight = 1F
        override val layoutHorizontalAlign = fieldColumnHorizontalAlign
        override val layoutVerticalAlign = fieldColumnVerticalAlign
        override val opacity = 1F
        // Puts a 4F gap between the caption and the field.
        override val subviews: List<View> = List(labelView, Space(height = 4F), textView)
        override val toAnimateLayoutChanges = false
        override val debugName: String? = null
        override val debugColor: Color? = null
        override val touchDebugName: String? = null
        override val toExcludeFromBlur = false
        override val isImmutable = false
        override val deferredFill: DeferredFill? = null
        override val isManualDrawEnabled = false
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Pads the caption and field column by pribeTorPadding horizontally and by pribeTorHalfPadding
    // vertically.
    val paddedField = object : PaddingView() {
        override val translationY = 0F
        override val leftPadding = fieldHorizontalPadding
        override val rightPadding = fieldHorizontalPadding
        override val topPadding = fieldVerticalPadding
        override val bottomPadding = fieldVerticalPadding
        override val subview: View = fieldColumn
        override val layoutWeight = 1F
        override val debugName: String? = null
        override val debugColor: Color? = null
        override val touchDebugName: String? = null
        override val isManualDrawEnabled = false
    }

    // Both caches are null until the decorator first needs them; after that the same zero-size
    // space and the same clear-icon tree are returned on every later read.
    var placeholder: View? = null
    var clearIconForValue: View? = null

    // Shows the clear icon only while there is editable, non-blank text
    val clearIconDecorator = object : SizePreservingDecoratorView() {
        override val debugName: String? = null
        override val debugColor: Color? = null
        override val touchDebugName: String? = null
        override val opacity get() = 1F
        // Chooses the child on each read. Example: with fullName "Ann" and no saveTask, the type
        // is CommonText and the icon is returned. With "   ", or with "Ann" while a save runs, the
        // zero-size placeholder is returned instead.
        override val subview: View get() {
            val value = this@ContentView.fullName
            if (!value.isNullOrBlank() && textInput.type != null) {
                clearIconForValue?.let { return it }
                // The same padding is used on both axes, so the icon's touch margin is even on all
                // four sides.
                val iconHorizontalPadding = pribeTorPadding
                val iconVerticalPadding = pribeTorPadding
                val icon = Image(
                    width = Float.NEGATIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    image = getResImage(R.drawable.icon_textfield_clear),
                )
                val paddedIcon: View = object : PaddingView() {
                    override val translationY = 0F
                    override val leftPadding = iconHorizontalPadding
                    override val rightPadding = iconHorizontalPadding
                    override val topPadding = iconVerticalPadding
                    override val bottomPadding = iconVerticalPadding
                    override val subview: View = icon
                    override val layoutWeight = 1F
                    override val debugName: String? = null
                    override val debugColor: Color? = null
                    override val touchDebugName: String? = null
                    override val isManualDrawEnabled = false
                }
                // The PaddingView's own default alignment is read here, because paddedIcon does
                // not override it, and clearIcon reuses it for its own layout.
                val iconHorizontalAlign = paddedIcon.layoutHorizontalAlign
                val iconVerticalAlign = paddedIcon.layoutVerticalAlign
                val clickHorizontalAlign = center
                val clickVerticalAlign = center
                val clickArea = object : ClickableView() {
                    override val isClickEnabled = true
                    override val clickTouchDirective: TouchDirective = TouchDirective.Capture
                    override val touchExtraRadiusLeft = 0F
                    override val touchExtraRadiusRight = 0F
                    override val touchExtraRadiusTop = 0F
                    override val touchExtraRadiusBottom = 0F
                    override val layoutWidth = Float.POSITIVE_INFINITY
                    override val layoutHeight = Float.POSITIVE_INFINITY
                    override val layoutWeight = 1F
                    override val layoutHorizontalAlign = clickHorizontalAlign
                    override val layoutVerticalAlign = clickVerticalAlign
                    override val debugName: String? = null
                    override val debugColor: Color? = null
                    override val touchDebugName: String? = null
                    override fun onClick() {
                        // Goes through textInput.onTextChange, just as typing does, so fullName
                        // becomes "" and updateAllViews runs. After that, the decorator returns
                        // the placeholder and the button becomes Inactive.
                        textInput.onTextChange("")
                    }
                    override val isSecondaryClickEnabled = false
                    override fun onSecondaryClick() {}
                }
                // Stacks the full-size click area with the padded icon. Width and height are
                // getters that forward to paddedIcon, so the tappable area matches the icon plus
                // its padding.
                val clearIcon: View = object : StackView() {
                    override val layoutWeight = 1F
                    override val layoutHorizontalAlign = iconHorizontalAlign
                    override val layoutVerticalAlign = iconVerticalAlign
                    override val opacity = 1F
                    override val translationX = 0F
                    override val translationY = 0F
                    override val subviews: List<View> = List(clickArea, paddedIcon)
                    override val debugName: String? = null
                    override val debugColor: Color? = null
                    override val layoutHeight get() = paddedIcon.layoutHeight
                    override val layoutWidth get() = paddedIcon.layoutWidth
                }
                // Stored before returning so that later reads take the early return above and do
                // not rebuild the views.
                clearIconForValue = clearIcon
                return clearIcon
            }
            // Shown whenever the icon is not; its zero width and height let paddedField take up
            // the row.
            placeholder?.let { return it }
            val space = Space(width = 0F, height = 0F)
            placeholder = space
            return space
        }
    }

    val rowHorizontalAlign = center
    val rowVerticalAlign = center
    val row = object : RowView() {
        override val layoutWidth = Float.POSITIVE_INFINITY
        override val layoutHeight = Float.NEGATIVE_INFINITY
        override val layoutWeight = 1F
        override val layoutHorizontalAlign = rowHorizontalAlign
        override val layoutVerticalAlign = rowVerticalAlign
        override val opacity = 1F
        // The field comes first and the clear icon or placeholder sits at its trailing side.
        override val subviews: List<View> = List(paddedField, clearIconDecorator)
        override val debugName: String? = null
        override val debugColor: Color? = null
        override val touchDebugName: String? = null
    }

    val fieldStackHorizontalAlign = center
    val fieldStackVerticalAlign = center
    val fieldStack = object : StackView() {
        // The card and the row share one stack. The card fills both axes while the row sets the
        // height, which makes the card the visible background behind the text.
        override val subviews: List<View> = List(card, row)
        override val layoutWidth = Float.POSITIVE_INFINITY
        override val layoutHeight = Float.NEGATIVE_INFINITY
        override val layoutWeight = 1F
        override val layoutHorizontalAlign = fieldStackHorizontalAlign
        override val layoutVerticalAlign = fieldStackVerticalAlign
        override val opacity = 1F
        override val translationX = 0F
        override val translationY = 0F
        override val debugName: String? = null
        override val debugColor: Color? = null
        override val touchDebugName: String? = null
    }

    // Gives the field stack a corner radius of 24F and a 1F outline in pribeTorOutlineColor.
    val outlinedField = Material(
        fieldStack,
        cornersRadius = 24F,
        outlineThickness = 1F,
        outlineColor = pribeTorOutlineColor,
    )

    val errorTextColor = getResColor(R.color.pribeTorRed)
    // Set up for multi-line red error text at size 12; passing customFont as null makes it fall
    // back to Font.default.
    val errorText = PlaceholderTextView(
        width = Float.POSITIVE_INFINITY,
        weight = 1F,
        horizontalAlign = center,
        verticalAlign = center,
        opacity = 1F,
        translationY = 0F,
        textHorizontalAlign = left,
        size = 12F,
        customFont = null,
        color = errorTextColor,
        maxLength = Int.MAX_VALUE,
        maxLinesCount = Int.MAX_VALUE,
        lineSpacingExtra = 0F,
        toEllipsize = false,
        toUnderscore = false,
        toStrikeThrough = false,
        spans = List(),
        debugName = null,
        debugColor = null,
    )

    // Uses fixed 20F horizontal and 3F vertical insets rather than the shared padding dimens.
    val paddedErrorText: View = object : PaddingView() {
        override val translationY = 0F
        override val leftPadding = 20F
        override val rightPadding = 20F
        override val topPadding = 3F
        override val bottomPadding = 3F
        override val subview: View = errorText
        override val layoutWeight = 1F
        override val debugName: String? = null
        override val debugColor: Color? = null
        override val touchDebugName: String? = null
        override val isManualDrawEnabled = false
    }

    val errorStackHorizontalAlign = center
    val errorStackVerticalAlign = center
    // The height is fixed at 24F, regardless of what its decorator child returns, so the gap
    // between the field and the button does not change.
    val errorStack = object : StackView() {
        override val subviews: List<View> = List(
            SpaceDecoratorView(null, null, null, paddedErrorText)
        )
        override val layoutWidth = Float.POSITIVE_INFINITY
        override val layoutHeight = 24F
        override val layoutWeight = 1F
        override val layoutHorizontalAlign = errorStackHorizontalAlign
        override val layoutVerticalAlign = errorStackVerticalAlign
        override val opacity = 1F
        override val translationX = 0F
        override val translationY = 0F
        override val debugName: String? = null
        override val debugColor: Color? = null
        override val touchDebugName: String? = null
    }

    val formHorizontalAlign = center
    val formVerticalAlign = center
    val form = object : ColumnView() {
        override val layoutWidth = Float.POSITIVE_INFINITY
        override val layoutHeight = Float.NEGATIVE_INFINITY
        override val layoutWeight = 1F
        override val layoutHorizontalAlign = formHorizontalAlign
        override val layoutVerticalAlign = formVerticalAlign
        override val opacity = 1F
        override val subviews: List<View> = List(outlinedField, errorStack)
        override val toAnimateLayoutChanges = false
        override val debugName: String? = null
        override val debugColor: Color? = null
        override val touchDebugName: String? = null
        override val toExcludeFromBlur = false
        override val isImmutable = false
        override val deferredFill: DeferredFill? = null
        override val isManualDrawEnabled = false
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Derives the state on each read. With no saveTask, a blank fullName such as "" or "  " gives
    // Inactive and "Ann" gives Active. Whenever saveTask is set, the state is Waiting, whatever
    // the text.
    val confirmButton = PribeTorMainButton(
        text = getResString(R.string.confirm),
        getState = {
            if (saveTask == null) {
                if (fullName.isBlank()) {
                    ButtonState.Inactive
                } else {
                    ButtonState.Active
                }
            } else {
                ButtonState.Waiting
            }
        },
        onClick = {
            onClickConfirm()
        },
    )

    val contentHorizontalAlign = center
    val contentVerticalAlign = center
    val content = object : ColumnView() {
        override val layoutWidth = Float.POSITIVE_INFINITY
        override val layoutHeight = Float.POSITIVE_INFINITY
        override val layoutWeight = 1F
        override val layoutHorizontalAlign = contentHorizontalAlign
        override val layoutVerticalAlign = contentVerticalAlign
        override val opacity = 1F
        // The form sits at the top, a Space follows it, and the confirm button comes last in the
        // column.
        override val subviews: List<View> = List(form, Space(), confirmButton)
        override val toAnimateLayoutChanges = false
        override val debugName: String? = null
        override val debugColor: Color? = null
        override val touchDebugName: String? = null
        override val toExcludeFromBlur = false
        override val isImmutable = false
        override val deferredFill: DeferredFill? = null
        override val isManualDrawEnabled = false
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // pribeTorPadding on the left, right and bottom, and none on top.
    return object : PaddingView() {
        override val translationY = 0F
        override val leftPadding = horizontalPadding
        override val rightPadding = horizontalPadding
        override val topPadding = 0F
        override val bottomPadding = bottomPadding
        override val subview: View = content
        override val layoutWeight = 1F
        override val debugName: String? = null
        override val debugColor: Color? = null
        override val touchDebugName: String? = null
        override val isManualDrawEnabled = false
    }
}
