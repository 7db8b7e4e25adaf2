/*
 * Stacks the given children and takes its size from other views rather than from its own
 * arguments: width comes from widthSource and height from heightSource.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class RecoveryClearStack (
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
): StackView() {

    override val subviews get() = children

    /**
     * Read on every access, so the stack follows any later change in the source view's layout
     * size.
     */
    override val layoutHeight get() = heightSource.layoutHeight

    override val layoutWidth get() = widthSource.layoutWidth

}
