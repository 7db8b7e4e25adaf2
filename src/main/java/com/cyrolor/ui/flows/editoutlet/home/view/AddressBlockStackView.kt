/*
 * A stack container over a fixed list of children whose own layout width and height are borrowed
 * from two chosen children rather than set directly.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class AddressBlockStackView(
    override val translationX: Float,
    override val translationY: Float,
    override val opacity: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    private val children: List<View>,
    private val childForHeight: View,
    private val childForWidth: View,
    override val debugName: String?,
    override val debugColor: Color?,
) : StackView() {

    override val subviews: List<View> get() = children

    /**
     * Read on each access, so a change in either chosen child's layout size carries over to the
     * stack.
     */
    override val layoutWidth get() = childForWidth.layoutWidth
    override val layoutHeight get() = childForHeight.layoutHeight

}
