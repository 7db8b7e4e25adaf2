/*
 * Clears a text input on click by passing an empty string to its onTextChange; secondary clicks
 * are disabled and do nothing, and the touch area is widened equally on all sides.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

internal class AddressBlockClearButtonView(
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
     * One clickExtraRadius feeds all four margins; AddressBlockSizePreservingView passes 0, so
     * there the hit area matches the laid-out bounds.
     */
    override val touchExtraRadiusLeft: Float get() = clickExtraRadius
    override val touchExtraRadiusRight get() = clickExtraRadius
    override val touchExtraRadiusTop get() = clickExtraRadius
    override val touchExtraRadiusBottom get() = clickExtraRadius

    override val isSecondaryClickEnabled: Boolean = false

    override fun onClick() {
        input.onTextChange("")
    }

    override fun onSecondaryClick() {
    }

}
