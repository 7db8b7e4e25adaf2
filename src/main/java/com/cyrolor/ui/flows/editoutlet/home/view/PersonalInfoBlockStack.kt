/*
 * Stacks the given children and takes its width from one chosen view and its height from another.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class PersonalInfoBlockStack(
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationX: Float,
    override val translationY: Float,
    private val children: List<View>,
    override val debugName: String,
    override val debugColor: Color?,
    private val widthChild: View,
    private val heightChild: View
) : StackView() {

    override val subviews get() = children

    /**
     * Read again on each access, so a change in either view's layout size carries over to the
     * stack.
     */
    override val layoutWidth  get() = widthChild.layoutWidth
    override val layoutHeight get() = heightChild.layoutHeight

}
