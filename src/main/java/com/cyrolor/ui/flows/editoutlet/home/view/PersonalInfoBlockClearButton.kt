/*
 * A clickable view that clears a text input: a click hands an empty string to that input's
 * text-change handler, and secondary clicks are switched off. The single clickExtraRadius is
 * copied to all four touch-extra sides, so the hit area grows evenly around the view.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.simple.text.TextInput

class PersonalInfoBlockClearButton(

    protected override val isClickEnabled: Boolean,
    protected override val clickTouchDirective: TouchDirective,

    clickExtraRadius: Float,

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

    final override val isSecondaryClickEnabled: Boolean = false

    /**
     * Each side gets the same value; PersonalInfoBlockNameDecor passes 0, so there the hit area
     * stays at the view's own bounds.
     */
    final override val touchExtraRadiusLeft: Float = clickExtraRadius
    final override val touchExtraRadiusRight: Float = clickExtraRadius
    final override val touchExtraRadiusTop: Float = clickExtraRadius
    final override val touchExtraRadiusBottom: Float = clickExtraRadius

    // ---------------------------------------------------------------------------- event listeners

    override fun onClick() {
        input.onTextChange("")
    }

    override fun onSecondaryClick() {
        // nothing
    }

}
