/*
 * Builds a ClickableView whose tap clears the given TextInput by passing an empty string to its
 * onTextChange. Every layout, touch and debug property is a getter that returns the matching
 * factory argument, so the view's settings are fixed when it is built. Secondary clicks are
 * switched off and their handler does nothing.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

internal fun CompanyInfoBlockClickable(
    isClickEnabled: Boolean = true,
    clickTouchDirective: TouchDirective = TouchDirective.Capture,
    clickExtraRadius: Float = 0F,
    layoutWidth: Float = Float.POSITIVE_INFINITY,
    layoutHeight: Float = Float.POSITIVE_INFINITY,
    layoutWeight: Float = 1F,
    layoutHorizontalAlign: Float = center,
    layoutVerticalAlign: Float = center,
    debugName: String? = null,
    debugColor: Color? = null,
    touchDebugName: String? = null,
    input: TextInput
) : ClickableView = object : ClickableView() {

    override val isClickEnabled get() = isClickEnabled
    override val clickTouchDirective get() = clickTouchDirective
    // The single clickExtraRadius is applied to all four sides, so 8F widens the touch area by 8
    // past the left, right, top and bottom edges.
    override val touchExtraRadiusLeft get() = clickExtraRadius
    override val touchExtraRadiusRight get() = clickExtraRadius
    override val touchExtraRadiusTop get() = clickExtraRadius
    override val touchExtraRadiusBottom get() = clickExtraRadius
    override val layoutWidth get() = layoutWidth
    override val layoutHeight get() = layoutHeight
    override val layoutWeight get() = layoutWeight
    override val layoutHorizontalAlign get() = layoutHorizontalAlign
    override val layoutVerticalAlign get() = layoutVerticalAlign
    override val debugName get() = debugName
    override val debugColor get() = debugColor
    override val touchDebugName get() = touchDebugName

    override fun onClick() {
        // Clearing goes through onTextChange rather than setting text directly, so whatever that
        // input does on a change also runs on a tap.
        input.onTextChange("")
    }

    override val isSecondaryClickEnabled get() = false

    override fun onSecondaryClick() {}

}
