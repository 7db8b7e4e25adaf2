/*
 * A clickable view that takes every layout, touch and debug property from its constructor. Its
 * primary click passes an empty text to the given text input. ClearButtonDecorView builds it with
 * clearInput as that input and stacks it with the clear icon.
 */
package com.cyrolor.ui.profile.personal.phone.view

import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

class ClearButtonClickableView(
    private val isClickEnabledValue: Boolean,
    private val clickTouchDirectiveValue: TouchDirective,
    private val touchExtraRadiusValue: Float,
    private val layoutWidthValue: Float,
    private val layoutHeightValue: Float,
    private val layoutWeightValue: Float,
    private val layoutHorizontalAlignValue: Float,
    private val layoutVerticalAlignValue: Float,
    private val debugNameValue: String?,
    private val debugColorValue: ic.graphics.color.Color?,
    private val touchDebugNameValue: String?,
    private val input: TextInput
): ClickableView() {

    override val isClickEnabled: Boolean get() = isClickEnabledValue
    override val clickTouchDirective: TouchDirective get() = clickTouchDirectiveValue
    /**
     * One radius value feeds all four sides, so any extra touch margin is the same on every side.
     * ClearButtonDecorView passes 0f.
     */
    override val touchExtraRadiusLeft: Float get() = touchExtraRadiusValue
    override val touchExtraRadiusRight: Float get() = touchExtraRadiusValue
    override val touchExtraRadiusTop: Float get() = touchExtraRadiusValue
    override val touchExtraRadiusBottom: Float get() = touchExtraRadiusValue
    override val layoutWidth: Float get() = layoutWidthValue
    override val layoutHeight: Float get() = layoutHeightValue
    override val layoutWeight: Float get() = layoutWeightValue
    override val layoutHorizontalAlign: Float get() = layoutHorizontalAlignValue
    override val layoutVerticalAlign: Float get() = layoutVerticalAlignValue
    override val debugName: String? get() = debugNameValue
    override val debugColor: ic.graphics.color.Color? get() = debugColorValue
    override val touchDebugName: String? get() = touchDebugNameValue

    /**
     * Secondary clicks are switched off whatever the constructor receives, and onSecondaryClick
     * below does nothing.
     */
    override val isSecondaryClickEnabled: Boolean get() = false

    /**
     * Goes through the input's own onTextChange instead of changing state directly. Whatever that
     * input does on an edit also runs for the clear. For a PhoneTextInput, that means normalizing
     * the number and refreshing the views.
     */
    override fun onClick() {
        input.onTextChange("")
    }

    override fun onSecondaryClick() {}
}
