/*
 * Provides a clickable area that empties a given TextInput by passing an empty string to its
 * onTextChange. The touch area is enlarged on every side, and secondary clicks are disabled.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

private class SmsCodeClearButton(
    override val isClickEnabled: Boolean,
    override val clickTouchDirective: TouchDirective,
    private val clickExtraRadius: Float,
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val input: TextInput
) : ClickableView() {

    /**
     * One clickExtraRadius value widens the hit area equally on all four sides, so a value of 8
     * adds 8 on the left, right, top and bottom.
     */
    override val touchExtraRadiusLeft: Float get() = clickExtraRadius

    override val touchExtraRadiusRight: Float get() = clickExtraRadius

    override val touchExtraRadiusTop: Float get() = clickExtraRadius

    override val touchExtraRadiusBottom: Float get() = clickExtraRadius

    override val isSecondaryClickEnabled: Boolean get() = false

    /**
     * Clearing goes through the input's own onTextChange instead of setting the text directly.
     */
    override fun onClick() {
        input.onTextChange("")
    }

    override fun onSecondaryClick() = Unit

}
