/*
 * Shows the one-time code as a text field whose text is read from the controller's otpCode on
 * every access, so the field never stores its own copy of the code. All layout, style and input
 * settings are fixed when the view is built. Each override returns its constructor value
 * unchanged, with two exceptions: a null font falls back to Font.default, and the four touch radii
 * share one value. Clicking needs textViewRef to have been filled beforehand.
 */
package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import kotlin.jvm.internal.Ref

/**
 * Its text is taken from the controller, so what is shown changes only when controller.otpCode
 * changes, not when this view is rebuilt.
 */
class OtpCodeTextInputView internal constructor(

    private val width: Float,
    private val height: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    private val opacityValue: Float,
    private val textHorizontalAlignValue: Float,
    private val sizeValue: Float,
    private val fontValue: Font?,
    private val colorValue: Color,
    private val maxLengthValue: Int,
    private val maxLinesCountValue: Int,
    private val lineSpacingExtraValue: Float,
    private val toEllipsizeValue: Boolean,
    private val toUnderscoreValue: Boolean,
    private val toStrikeThroughValue: Boolean,
    private val toSpellCheckValue: Boolean,
    private val spansValue: ic.struct.list.List<Span>,
    private val selectableValue: Boolean,
    private val inputValue: TextInput,
    private val touchExtraRadiusValue: Float,
    private val debugNameValue: String?,
    private val debugColorValue: Color?,
    private val textViewRef: Ref.ObjectRef<TextView>,
    private val controller: ChangePhoneNumberViewController,

) : TextView() {

    override val layoutWidth get() = width
    override val layoutHeight get() = height
    override val layoutWeight get() = weight
    override val layoutHorizontalAlign get() = horizontalAlign
    override val layoutVerticalAlign get() = verticalAlign
    override val opacity get() = opacityValue
    override val textHorizontalAlign get() = textHorizontalAlignValue
    override val size get() = sizeValue
    /**
     * A null fontValue is not passed on. Font.default is used in its place.
     */
    override val font get() = fontValue ?: Font.default
    override val color get() = colorValue
    override val maxLength get() = maxLengthValue
    override val maxLinesCount get() = maxLinesCountValue
    override val lineSpacingExtra get() = lineSpacingExtraValue
    override val toEllipsize get() = toEllipsizeValue
    override val toUnderscore get() = toUnderscoreValue
    override val toStrikeThrough get() = toStrikeThroughValue
    override val toSpellCheck get() = toSpellCheckValue
    override val spans get() = spansValue
    override val isSelectable get() = selectableValue
    override val input get() = inputValue
    /**
     * All four sides get the same extra touch radius. For example, a radius of 8 widens the hit
     * area by 8 on the left, right, top and bottom alike.
     */
    override val touchExtraRadiusLeft get() = touchExtraRadiusValue
    override val touchExtraRadiusRight get() = touchExtraRadiusValue
    override val touchExtraRadiusTop get() = touchExtraRadiusValue
    override val touchExtraRadiusBottom get() = touchExtraRadiusValue

    override val debugName get() = debugNameValue
    override val debugColor get() = debugColorValue

    /**
     * Read again on each access and never cached, so a reset or clear in the controller shows up
     * on the next read.
     */
    override val text get() = controller.otpCode

    /**
     * Focus and focus-state changes are deliberately left as no-ops, so gaining focus triggers
     * nothing here.
     */
    override fun onFocus() {
    }

    override fun onFocusStateChanged() {
    }

    override fun onClick() {
        // Precondition: textViewRef.element must be set before any click. If it is still null,
        // this throws UninitializedPropertyAccessException instead of returning quietly.
        val textView = textViewRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
        textView.hasFocus
    }

}
