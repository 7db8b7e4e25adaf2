/*
 * A tappable area tied to a text input: a tap pushes an empty text into that input's change
 * handler. One constructor radius widens the touch area equally on all four sides, and secondary
 * clicks stay disabled.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

internal class PersonalInfoBlockClickable(
    override val isClickEnabled: Boolean,
    override val clickTouchDirective: TouchDirective,
    private val clickExtraRadius: Float,
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val input: TextInput
) : ClickableView() {

    /**
     * Example: a clickExtraRadius of 12 adds 12 to the hit area on the left, right, top and
     * bottom.
     */
    override val touchExtraRadiusLeft: Float get() = clickExtraRadius
    override val touchExtraRadiusRight: Float get() = clickExtraRadius
    override val touchExtraRadiusTop: Float get() = clickExtraRadius
    override val touchExtraRadiusBottom: Float get() = clickExtraRadius

    override fun onClick() {
        input.onTextChange("")
    }

    override val isSecondaryClickEnabled: Boolean get() = false
    override fun onSecondaryClick() {}

}
