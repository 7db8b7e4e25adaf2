/*
 * Stacks the given children while borrowing its size from other views. Width is read from
 * widthSource and height from heightSource each time layout asks, so the stack follows them
 * whenever they change size.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

class ClearStackView(
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationX: Float,
    override val translationY: Float,
    private val children: List<View>,
    override val debugName: String?,
    override val debugColor: Color?,
    private val widthSource: View,
    private val heightSource: View
) : StackView() {

    override val subviews get() = children

    override val layoutWidth: Float get() = widthSource.layoutWidth
    override val layoutHeight: Float get() = heightSource.layoutHeight
}
