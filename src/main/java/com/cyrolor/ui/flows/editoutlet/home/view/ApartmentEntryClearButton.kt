/*
 * Clickable area that clears a text field by passing an empty string to the given TextInput's
 * onTextChange. Whoever owns that input receives the cleared value as an ordinary text change.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

internal class ApartmentEntryClearButton(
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
    private val input: TextInput,
) : ClickableView() {
    override val isClickEnabled: Boolean get() = clickEnabled
    /**
     * clickExtraRadius widens the hit area equally on all sides; ApartmentEntryField passes 0.
     */
    override val touchExtraRadiusLeft: Float get() = clickExtraRadius
    override val touchExtraRadiusRight: Float get() = clickExtraRadius
    override val touchExtraRadiusTop: Float get() = clickExtraRadius
    override val touchExtraRadiusBottom: Float get() = clickExtraRadius
    override fun onClick() { input.onTextChange("") }
    /**
     * Secondary clicks are disabled, and onSecondaryClick does nothing.
     */
    override val isSecondaryClickEnabled: Boolean get() = false
    override fun onSecondaryClick() {}
}
