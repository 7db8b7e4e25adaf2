/*
 * A padding wrapper whose four paddings are each the sum of a side-specific value, an axis value
 * and a uniform value, all fixed once at construction.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class PersonalInfoBlockClearPadding(

    override val translationY: Float,

    left: Float,
    horizontal: Float,
    padding: Float,
    right: Float,
    top: Float,
    vertical: Float,
    bottom: Float,

    override val subview: View,

    override val layoutWeight: Float,

    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,

    override val isManualDrawEnabled: Boolean

) : PaddingView() {

    /**
     * Example: left 2, horizontal 4 and padding 1 give a leftPadding of 7; right reuses the same
     * horizontal and padding.
     */
    override val leftPadding: Float = left + horizontal + padding
    override val rightPadding: Float = right + horizontal + padding

    override val topPadding: Float = top + vertical + padding
    override val bottomPadding: Float = bottom + vertical + padding

}
