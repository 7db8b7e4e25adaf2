/*
 * A stack view that holds the subviews it is given but borrows its size from two chosen children,
 * taking width from one and height from the other.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

class PersonalInfoBlockClearStack(

    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,

    override val opacity: Float,
    override val translationX: Float,
    override val translationY: Float,

    subviews: List<View>,

    override val debugName: String?,
    override val debugColor: Color?,

    private val childForWidth: View,
    private val childForHeight: View

) : StackView() {

    protected override val subviews: List<View> = subviews

    /**
     * These are getters, so a change in the chosen children's layout size shows up here on the
     * next read.
     */
    final override val layoutWidth: Float get() = childForWidth.layoutWidth
    final override val layoutHeight: Float get() = childForHeight.layoutHeight

}
