/*
 * Stack container that takes its width from one given child and its height from another. Its other
 * layout values are fixed at construction.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class RecoverPasswordStackView(
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationX: Float,
    override val translationY: Float,
    override val subviews: List<View>,
    override val debugName: String,
    override val debugColor: Color?,
    private val widthChild: View,
    private val heightChild: View
): StackView() {

    /**
     * Both sizes are read through on every access, so a change in either child's layout size
     * changes the stack's size.
     */
    override val layoutWidth get() = widthChild.layoutWidth

    override val layoutHeight get() = heightChild.layoutHeight

}
