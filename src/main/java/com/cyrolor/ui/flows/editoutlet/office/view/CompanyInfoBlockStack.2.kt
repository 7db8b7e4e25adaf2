package com.cyrolor.ui.flows.editoutlet.office.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class CompanyInfoBlockStack(
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationX: Float,
    override val translationY: Float,
    override val subviews: List<View>,
    override val debugName: String? = null,
    override val debugColor: Color? = null,
    private val widthView: View,
    private val heightView: View,
) : StackView() {
    /**
     * The size is read from the given views on every access, so it follows their changes. In the
     * wrapper, both views are the padded icon, so the stack takes the icon's size.
     */
    override val layoutHeight get() = heightView.layoutHeight
    override val layoutWidth get() = widthView.layoutWidth
}
