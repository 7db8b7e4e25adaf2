/*
 * Stack container that takes its width and height from two designated views on every access. Its
 * size therefore follows theirs instead of being fixed at construction.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class ApartmentEntryStackView(
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationX: Float,
    override val translationY: Float,
    override val subviews: List<View>,
    override val debugName: String?,
    override val debugColor: Color?,
    private val widthChild: View,
    private val heightChild: View,
) : StackView() {
    /**
     * widthChild and heightChild are not required to be in subviews. ApartmentEntryField passes
     * the same padded icon for both.
     */
    override val layoutHeight: Float get() = heightChild.layoutHeight
    override val layoutWidth: Float get() = widthChild.layoutWidth
}
