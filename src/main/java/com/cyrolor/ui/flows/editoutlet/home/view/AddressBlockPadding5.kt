/*
 * Makes a PaddingView whose child, offsets and debug data are all fixed by constructor arguments.
 * Padding on each side is the side amount plus the matching axis amount plus a uniform amount.
 * Because only getters over private vals are overridden, the PaddingView base always sees the same
 * numbers for every layout and draw pass.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class AddressBlockPadding5(
    private val translationYValue: Float,
    private val leftValue: Float,
    private val horizontalValue: Float,
    private val paddingValue: Float,
    private val rightValue: Float,
    private val topValue: Float,
    private val verticalValue: Float,
    private val bottomValue: Float,
    private val childValue: View,
    private val weightValue: Float,
    private val debugNameValue: String,
    private val debugColorValue: Color?,
    private val touchDebugNameValue: String,
    private val isManualDrawEnabledValue: Boolean,
) : PaddingView() {
    override val translationY: Float get() = translationYValue
    override val leftPadding: Float get() = leftValue + horizontalValue + paddingValue
    override val rightPadding: Float get() = rightValue + horizontalValue + paddingValue
    override val topPadding: Float get() = topValue + verticalValue + paddingValue
    /**
     * bottomValue 1, verticalValue 4 and paddingValue 3 give a bottom padding of 8. The top side
     * uses topValue with the same vertical and uniform terms, so the two sides differ only by
     * topValue minus bottomValue.
     */
    override val bottomPadding: Float get() = bottomValue + verticalValue + paddingValue
    override val subview: View get() = childValue
    override val layoutWeight: Float get() = weightValue
    override val debugName: String get() = debugNameValue
    override val debugColor: Color? get() = debugColorValue
    override val touchDebugName: String get() = touchDebugNameValue
    override val isManualDrawEnabled: Boolean get() = isManualDrawEnabledValue
}
