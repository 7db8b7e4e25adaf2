/*
 * Stacks the given children on top of each other. Width is read from one chosen child and height
 * from another, each time they are read, so the stack follows those two children rather than fixed
 * numbers.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class AddressBlockClearStack(

    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,

    override val opacity: Float,
    override val translationX: Float,
    override val translationY: Float,

    private val children: List<View>,

    override val debugName: String?,
    override val debugColor: Color?,

    private val childForWidth: View,
    private val childForHeight: View,

    ): StackView() {

    override val subviews: List<View> get() = children
    /**
     * Borrowing size from a child lets other children with infinite size fill exactly that child's
     * area.
     */
    override val layoutWidth get() = childForWidth.layoutWidth
    override val layoutHeight get() = childForHeight.layoutHeight

}
