/*
 * Turns a click into clearing a text input: onClick hands an empty string to the input's
 * onTextChange. Secondary clicks are switched off and do nothing. Layout, touch directive and
 * debug values come straight from the constructor.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

internal class AddressBlockClearClickable(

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
     * All four sides read the one clickExtraRadius, so a value of 0f keeps the touch area at the
     * view's own bounds.
     */
    override val touchExtraRadiusLeft get() = clickExtraRadius
    override val touchExtraRadiusRight get() = clickExtraRadius
    override val touchExtraRadiusTop get() = clickExtraRadius
    override val touchExtraRadiusBottom get() = clickExtraRadius

    override val isSecondaryClickEnabled: Boolean get() = false

    override fun onClick() = input.onTextChange("")

    override fun onSecondaryClick() = Unit

}
