/*
 * A view with no visible content that, when clicked, passes an empty string to the onTextChange of
 * the TextInput it was built with. Its touch area grows by the same clickExtraRadius on all four
 * sides, and secondary clicks are turned off.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

internal class RecoveryClearClickable (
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
): ClickableView() {

    /**
     * All four side getters return clickExtraRadius, so a value of 8 widens the hit area by 8 on
     * the left, right, top and bottom.
     */
    override val touchExtraRadiusLeft get() = clickExtraRadius

    override val touchExtraRadiusRight get() = clickExtraRadius

    override val touchExtraRadiusTop get() = clickExtraRadius

    override val touchExtraRadiusBottom get() = clickExtraRadius

    override val isSecondaryClickEnabled get() = false

    override fun onClick() {
        input.onTextChange("")
    }

    override fun onSecondaryClick() {

    }

}
