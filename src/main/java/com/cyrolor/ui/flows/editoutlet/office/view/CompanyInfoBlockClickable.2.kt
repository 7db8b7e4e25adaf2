/*
 * A view that clears a text input when tapped. The same extra touch margin is applied on all four
 * sides, and secondary clicks are turned off.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

internal class CompanyInfoBlockClickable(
    override val isClickEnabled: Boolean,
    override val clickTouchDirective: TouchDirective,
    clickExtraRadius: Float,
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val debugName: String? = null,
    override val debugColor: Color? = null,
    override val touchDebugName: String? = null,
    private val input: TextInput,
) : ClickableView() {

    /**
     * One radius widens the hit area equally on every side. For example, 8 gives 8 extra units
     * left, right, top and bottom.
     */
    override val touchExtraRadiusLeft = clickExtraRadius
    override val touchExtraRadiusRight = clickExtraRadius
    override val touchExtraRadiusTop = clickExtraRadius
    override val touchExtraRadiusBottom = clickExtraRadius

    /**
     * Clearing passes an empty string to onTextChange on the input given at construction. A click
     * does nothing else.
     */
    override fun onClick() { input.onTextChange("") }

    override val isSecondaryClickEnabled = false
    override fun onSecondaryClick() {}

}
