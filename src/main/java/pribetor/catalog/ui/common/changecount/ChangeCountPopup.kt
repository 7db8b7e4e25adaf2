/*
 * Shows a bottom popup where the user edits how many of one product they want and confirms the new
 * count. The popup keeps the typed text in value, starting from the product's count. The text
 * input writes each edit into value and asks for a view update. The input view's text and the
 * clear button's visibility both read value through their getters. The confirm button parses
 * value, passes the number to onResult only if it differs from the product's current count, and
 * then closes the popup.
 */
package pribetor.catalog.ui.common.changecount

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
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
 * Holds the product whose count is being edited and the callback for the new count. The callback
 * runs only from the confirm button, and only when the parsed number differs from product.count.
 */
class ChangeCountPopup(
    val product: ProductDH,
    val onResult: (newProductCount: Int) -> Unit,
): PribeTorBottomPopup(true) {

    /**
     * Holds the raw text of the field, not a number, so it can be blank or hold any string the
     * input allows. It starts as the product's current count, so a count of 5 opens the field
     * showing "5". It is parsed only on confirm.
     */
    var value = product.count.toString()

    /**
     * Builds the header: a single bold 18pt line, centred, with 16 of padding on every side. It
     * takes its text from the product_count_title string resource.
     */
    override fun initTitleView(): PaddingView {
        val titleFont = Font.defaultBold
        val titleColor = pribeTorBlack
        val titleText = R.string.product_count_title.getResString()
        val titleSpans = List<Span>()
        // The header's text, font and colour are read once into locals before this object is
        // built. Its getters return those fixed values and never depend on value, so the title
        // does not change while the popup is open.
        val title = object : TextView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val translationY get() = 0f
            override val textHorizontalAlign get() = center
            override val size get() = 18f
            override val font: Font get() = titleFont
            override val color: Color get() = titleColor
            override val text: String get() = titleText
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = Int.MAX_VALUE
            override val lineSpacingExtra get() = 0f
            override val toEllipsize get() = false
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val spans: List<Span> get() = titleSpans
            override val isSelectable get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val input get() = null
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
        }
        // Uses a fixed 16 of padding on every side rather than the shared pribeTorPadding
        // constants that the content view uses.
        return object : PaddingView() {
            override val translationY get() = 0f
            override val leftPadding get() = 16f
            override val rightPadding get() = 16f
            override val topPadding get() = 16f
            override val bottomPadding get() = 16f
            override val subview: View get() = title
            override val layoutWeight get() = 1f
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        }
    }

    /**
     * Builds the body as a column with a 16 spacer, the outlined input card with its error slot,
     * another 16 spacer and the confirm button. The column sits inside padding of 16 left and
     * right, 0 on top and 12 at the bottom. The nested views read value through their getters, so
     * they reflect the latest text each time they are queried.
     */
    override fun initContentView(): PaddingView {
        val topSpace = Space(height = 16f)

        // The hint joins the resource string, a space, the product name and a colon. For a product
        // named Milk this gives "<hint> Milk:". It is built once, so a later change to
        // product.name is not reflected.
        val hint = "${R.string.product_count_hint.getResString()} ${product.name}:"

        // Declares an integer-typed input that takes focus when shown and hides the keyboard on
        // the OK action. It is the only place that writes to value during editing.
        val textInput = object : TextInput() {
            override val type: TextInput.Type get() = TextInput.Type.Integer
            override val isAllCaps get() = false
            override val toFocusByDefault get() = true
            override val onOkayAction: OnOkayAction get() = OnOkayAction.HideKeyboard
            override val isOtp get() = false
            // Stores the new text in the popup's value first and then calls updateView. Both the
            // input view's text getter and the clear-button holder's subview getter read value.
            // The clear button also uses this method to empty the field.
            override fun onTextChange(newText: String) {
                this@ChangeCountPopup.value = newText
                this@ChangeCountPopup.updateView()
            }
        }

        // Declared before inputView so that view's onClick can refer to it. It is assigned right
        // after inputView is created, and reading a lateinit before assignment throws.
        lateinit var textView: TextView

        // First child of the card stack, drawn as the light grey fill behind the input row. It
        // declares infinite width and height, unlike the row beside it, which uses the negative
        // value for its height.
        val cardBackground = object : CardView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.POSITIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val backgroundColor: Color get() = R.color.pribeTorLighterGray.getResColor()
        }

        val hintSpans = List<Span>()
        // A small grey label above the field, kept to one line and ellipsized, so a long product
        // name is cut off instead of wrapping.
        val hintView = object : TextView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val textHorizontalAlign get() = left
            override val size get() = 12f
            override val font: Font get() = Font.default
            override val text: String get() = hint
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = 1
            override val lineSpacingExtra get() = 0f
            override val toEllipsize get() = true
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val spans: List<Span> get() = hintSpans
            override val color: Color get() = pribeTorGray1
            override val input get() = null
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val isSelectable get() = false
        }

        val hintSpace = Space(height = 4f)

        val inputColor = R.color.pribeTorBlack.getResColor()
        val inputSpans = List<Span>()
        // The editable line itself: it is linked to textInput through input and is limited to one
        // line at size 15.
        val inputView = object : TextView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val textHorizontalAlign get() = left
            override val size get() = 15f
            override val font: Font get() = Font.default
            override val color: Color get() = inputColor
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = 1
            override val lineSpacingExtra get() = 0f
            override val toEllipsize get() = false
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val toSpellCheck get() = true
            override val spans: List<Span> get() = inputSpans
            override val isSelectable get() = false
            override val input: TextInput get() = textInput
            override val touchExtraRadiusLeft get() = 0f
            override val touchExtraRadiusRight get() = 0f
            override val touchExtraRadiusTop get() = 0f
            override val touchExtraRadiusBottom get() = 0f
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            // Reads the popup's value on every access instead of keeping its own copy. Clearing or
            // typing therefore shows up here once value changes.
            override val text: String get() = this@ChangeCountPopup.value
            override fun onClick() {
                textView.hasFocus
            }
            override fun onFocus() {}
            override fun onFocusStateChanged() {}
        }
        textView = inputView

        // Stacks the hint, a 4 spacer and the editable line vertically.
        val inputFieldsChildren = List<View>(hintView, hintSpace, inputView)
        val inputFields = object : ColumnView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val subviews: List<View> get() = inputFieldsChildren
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
        // Pads the hint and field block with pribeTorPadding on the sides and half of it above and
        // below.
        val inputFieldsPadding = object : PaddingView() {
            override val translationY get() = 0f
            override val leftPadding get() = pribeTorPadding
            override val rightPadding get() = pribeTorPadding
            override val topPadding get() = pribeTorHalfPadding
            override val bottomPadding get() = pribeTorHalfPadding
            override val subview: View get() = inputFields
            override val layoutWeight get() = 1f
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        }

        // Caches for the two possible children of the clear-button holder. Each is created on
        // first need and reused afterwards, so switching between empty and non-empty text does not
        // rebuild views.
        var clearButton: View? = null
        var noClearButton: View? = null
        // Clear button, shown only while the field holds some text
        val clearButtonHolder = object : SizePreservingDecoratorView() {
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val subview: View get() {
                // The button appears only while value holds a non-whitespace character. For
                // example, "" or "   " gives the zero-size placeholder, and " 3" gives the button.
                if (this@ChangeCountPopup.value.isNotBlank() && textInput.type != null) {
                    // On the first non-blank value, builds the icon, its padding, the clickable
                    // layer and the stack. The stack is stored in clearButton, and later calls
                    // return that same stack.
                    return clearButton ?: run {
                        val icon = Image(
                            Float.NEGATIVE_INFINITY,
                            Float.NEGATIVE_INFINITY,
                            image = R.drawable.icon_textfield_clear.getResImage()
                        )
                        val iconPadding = object : PaddingView() {
                            override val translationY get() = 0f
                            override val leftPadding get() = pribeTorPadding
                            override val rightPadding get() = pribeTorPadding
                            override val topPadding get() = pribeTorPadding
                            override val bottomPadding get() = pribeTorPadding
                            override val subview: View get() = icon
                            override val layoutWeight get() = 1f
                            override val debugName: String? get() = null
                            override val debugColor: Color? get() = null
                            override val touchDebugName: String? get() = null
                            override val isManualDrawEnabled get() = false
                        }
                        // The stack copies iconPadding's alignment and size (see layoutWidth and
                        // layoutHeight below). This way the clickable layer covers exactly the
                        // padded icon, and the tap area includes pribeTorPadding on each side of
                        // the image.
                        val iconHorizontalAlign = iconPadding.layoutHorizontalAlign
                        val iconVerticalAlign = iconPadding.layoutVerticalAlign
                        val clickable = object : ClickableView() {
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
                            // Clears the field by routing an empty string through
                            // textInput.onTextChange. That sets value to "" and updates the view,
                            // so the holder then returns the zero-size placeholder.
                            override fun onClick() {
                                textInput.onTextChange("")
                            }
                            override val isSecondaryClickEnabled get() = false
                            override fun onSecondaryClick() {}
                        }
                        val stackChildren = List<View>(clickable, iconPadding)
                        // Puts the clickable layer and the padded icon together in one stack, so a
                        // tap anywhere on the padded icon reaches onClick.
                        val stack = object : StackView() {
                            override val layoutWeight get() = 1f
                            override val layoutHorizontalAlign get() = iconHorizontalAlign
                            override val layoutVerticalAlign get() = iconVerticalAlign
                            override val opacity get() = 1f
                            override val translationX get() = 0f
                            override val translationY get() = 0f
                            override val subviews: List<View> get() = stackChildren
                            override val debugName: String? get() = null
                            override val debugColor: Color? get() = null
                            override val layoutHeight get() = iconPadding.layoutHeight
                            override val layoutWidth get() = iconPadding.layoutWidth
                        }
                        clearButton = stack
                        stack
                    }
                }
                // Reached whenever value is blank: returns a cached Space of 0 by 0, creating it
                // only the first time.
                return noClearButton ?: Space(
                    height = 0f,
                    width = 0f
                ).also { noClearButton = it }
            }
            override val opacity get() = 1f
        }

        // Places the padded hint and field block next to the clear-button holder in a single row.
        val inputRowChildren = List<View>(inputFieldsPadding, clearButtonHolder)
        val inputRow = object : RowView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val subviews: List<View> get() = inputRowChildren
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
        }

        // Layers the grey background under the input row inside one stack.
        val cardChildren = List<View>(cardBackground, inputRow)
        val cardStack = object : StackView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val translationX get() = 0f
            override val translationY get() = 0f
            override val subviews: List<View> get() = cardChildren
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
        }
        // Wraps the card stack in a surface with corners of radius 24 and a 1-wide outline in
        // pribeTorOutlineColor.
        val card = Material(
            cardStack,
            cornersRadius = 24f,
            outlineThickness = 1f,
            outlineColor = pribeTorOutlineColor
        )

        val errorColor = R.color.pribeTorRed.getResColor()
        val errorSpans = List<Span>()
        // A red, multi-line text view for an error message under the card. It is wrapped in
        // errorPadding, but errorHolder below never returns that wrapper.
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
            override val spans: List<Span> get() = errorSpans
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val text: String get() = null!!
            override val input get() = null
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val isSelectable get() = false
        }
        // Would offset an error message by 20 on each side and 3 above, with no bottom padding.
        val errorPadding = object : PaddingView() {
            override val translationY get() = 0f
            override val leftPadding get() = 20f
            override val rightPadding get() = 20f
            override val topPadding get() = 3f
            override val bottomPadding get() = 0f
            override val subview: View get() = errorView
            override val layoutWeight get() = 1f
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        }

        // The error slot's placeholder: a 0 by 0 Space made on first use and returned every time
        // after that.
        var noError: View? = null
        // There is never an error message here, so only the empty placeholder is shown
        val errorHolder = object : SizePreservingDecoratorView() {
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val subview: View get() = noError ?: Space(
                height = 0f,
                width = 0f
            ).also { noError = it }
            override val opacity get() = 1f
        }

        // Stacks the outlined card above the error slot in one column.
        val inputWithErrorChildren = List<View>(card, errorHolder)
        val inputWithError = object : ColumnView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val subviews: List<View> get() = inputWithErrorChildren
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

        val bottomSpace = Space(height = 16f)

        // On confirm, trims value and parses it as an Int, falling back to 0 when parsing fails.
        // For example, " 7 " gives 7, while "", "abc" or a number too large for an Int give 0. The
        // popup always closes after this step, whether or not onResult ran.
        val confirmButton = PribeTorMainButton(
            text = R.string.confirm.getResString(),
            onClick = {
                val newCount = value.trim().toIntOrNull() ?: 0
                if (newCount != product.count) {
                    // Runs only on a real change. With product.count 3, confirming "3" or " 3 "
                    // closes the popup without calling onResult, while confirming "" when the
                    // count is 3 reports 0.
                    onResult(newCount)
                }
                close()
            }
        )

        // Sets the top-to-bottom order of the body: a 16 spacer, the field with its error slot, a
        // 16 spacer and the confirm button.
        val contentChildren = List<View>(topSpace, inputWithError, bottomSpace, confirmButton)
        val content = object : ColumnView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f
            override val subviews: List<View> get() = contentChildren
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
        // Outer padding for the body: 16 at the sides, none on top, where the title already adds
        // 16 below itself, and 12 at the bottom.
        return object : PaddingView() {
            override val translationY get() = 0f
            override val leftPadding get() = 16f
            override val rightPadding get() = 16f
            override val topPadding get() = 0f
            override val bottomPadding get() = 12f
            override val subview: View get() = content
            override val layoutWeight get() = 1f
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        }
    }

}
