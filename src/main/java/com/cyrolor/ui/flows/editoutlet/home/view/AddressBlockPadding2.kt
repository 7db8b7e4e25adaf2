/*
 * Wraps one child view in padding and feeds every PaddingView property from values fixed at
 * construction. Each side's padding is the sum of three amounts: one for that side, one shared by
 * its axis, and one shared by all four sides. Every override is a getter over an immutable
 * constructor value, so each read returns the same layout, translation, weight and debug settings.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class AddressBlockPadding2(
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
    /**
     * Three terms add up here. For example, leftValue 4, horizontalValue 8 and paddingValue 2 give
     * a left padding of 14. horizontalValue and paddingValue also count toward the right side, so
     * changing either one moves both sides.
     */
    override val leftPadding: Float get() = leftValue + horizontalValue + paddingValue
    override val rightPadding: Float get() = rightValue + horizontalValue + paddingValue
    override val topPadding: Float get() = topValue + verticalValue + paddingValue
    override val bottomPadding: Float get() = bottomValue + verticalValue + paddingValue
    override val subview: View get() = childValue
    override val layoutWeight: Float get() = weightValue
    override val debugName: String get() = debugNameValue
    override val debugColor: Color? get() = debugColorValue
    override val touchDebugName: String get() = touchDebugNameValue
    override val isManualDrawEnabled: Boolean get() = isManualDrawEnabledValue
}
