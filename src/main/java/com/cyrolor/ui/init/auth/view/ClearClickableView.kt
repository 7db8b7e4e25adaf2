/*
 * Clears a text input when tapped: onClick passes an empty string to clearInput.onTextChange, and
 * the input's own change handling does the rest. Primary clicks follow clickEnabled, and secondary
 * clicks are always off.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

class ClearClickableView(
    private val clickEnabled: Boolean,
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
    private val clearInput: TextInput
) : ClickableView() {

    override val isClickEnabled: Boolean get() = clickEnabled


    /**
     * One clickExtraRadius serves all four sides, so a value of 4 widens the hit area by 4 on the
     * left, right, top and bottom alike.
     */
    override val touchExtraRadiusLeft: Float get() = clickExtraRadius
    override val touchExtraRadiusRight: Float get() = clickExtraRadius
    override val touchExtraRadiusTop: Float get() = clickExtraRadius
    override val touchExtraRadiusBottom: Float get() = clickExtraRadius

    override fun onClick() { clearInput.onTextChange("") }

    override val isSecondaryClickEnabled get() = false
    override fun onSecondaryClick() {}
}
